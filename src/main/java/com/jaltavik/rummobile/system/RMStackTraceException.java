/*
 * Turns an exception's stack trace into text for reporting by printing it through a PrintWriter
 * into an in-memory StringWriter. The first method returns that text whole, while the second drops
 * each line that mentions the library's own package. Both log entry and exit, and on any failure,
 * such as a null exception, they log it and return an empty string.
 */
package com.jaltavik.rummobile.system;

import com.jaltavik.rummobile.logging.RMLogging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Récuperation du stack trace d'une exception Java
 * @hidden
 */
public class RMStackTraceException {

	/**
	 * Conversion du stack trace d'un exception Java
	 *
	 * @param _exception L'exception Java
	 * @return String
	 */
	public static String stackTraceCrashHttp0(Exception _exception) {
		RMLogging.RMVerbose(">> RMStackTraceException stackTraceCrashHttp0");

		// Stays empty if printing the trace fails, so callers get "" rather than null.
		String stackTrace = "";
        try
        {
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            _exception.printStackTrace(printWriter);
            stackTrace = result.toString();
            printWriter.close();
        }
        catch (final Exception e)
        {
        	RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMStackTraceException stackTraceCrashHttp0");
        return stackTrace;
    }

	/**
	 * Conversion du stack trace d'un exception Java
	 *
	 * @param _exception L'exception Java
	 * @return String
	 */
	public static String stackTraceCrashHttp(Exception _exception) {
		RMLogging.RMVerbose(">> RMStackTraceException stackTraceCrashHttp");
		String result = "";
        try
        {	
        	final String NEW_LINE = System.getProperty("line.separator");
        	StringBuilder sbConvertStackToString = new StringBuilder();
        	
        	Writer writerResult = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(writerResult);
			_exception.printStackTrace(printWriter);
			String stackTrace = writerResult.toString();
			printWriter.close();
			// Splits on the platform separator, which split reads as a regex, and drops trailing
			// empty lines.
			String listError[] = stackTrace.split(NEW_LINE);
			
			//Filtrer la liste
			for(int i = 0; i < listError.length; i++){
				// For example, "\tat com.jaltavik.rummobile.A.b(A.java:1)" is dropped while "\tat
				// android.os.Handler.dispatchMessage" is kept.
				if(!listError[i].contains("com.jaltavik.rummobile")){
					sbConvertStackToString.append(listError[i]);
					// Kept lines are rejoined with '\n' whatever the platform separator is.
					sbConvertStackToString.append('\n');
				}
			}
	         
	        if(listError.length > 0){
	        	result = sbConvertStackToString.toString();
	        }else{
	        	result = stackTrace;
	        }
        }
        catch (Exception e)
        {
        	RMLogging.RMException(e);
        }
        RMLogging.RMVerbose("<< RMStackTraceException stackTraceCrashHttp");
        return result;
    }
}
