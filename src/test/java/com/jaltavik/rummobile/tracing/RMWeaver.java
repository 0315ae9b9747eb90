/*
 * Builds AspectJ JoinPoints the way woven code does, so tests can pass them straight to the
 * advice. call gives a method-call join point with an explicit declaring type and colon-separated
 * parameter types; execution gives a method-execution join point on the target's own class, with
 * no parameters.
 */
package com.jaltavik.rummobile.tracing;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The weaver's part, and no more: the JoinPoint of an app's call, as woven code builds it.
 */
public final class RMWeaver {

	/**
	 * One factory serves every join point; "App.java" is only the source name their static parts
	 * carry.
	 */
	private static final Factory FACTORY = new Factory("App.java", RMWeaver.class);

	public static JoinPoint call(Object target, Class<?> type, String method, String paramTypes, Object... args) {
		return join(JoinPoint.METHOD_CALL, target, type, method, paramTypes, args);
	}

	/**
	 * target must not be null, since its class names the declaring type.
	 */
	public static JoinPoint execution(Object target, String method) {
		return join(JoinPoint.METHOD_EXECUTION, target, target.getClass(), method, "");
	}

	private static JoinPoint join(String kind, Object target, Class<?> type, String method, String paramTypes, Object... args) {
		// Parameter names arg0:arg1:..., one per argument, in the same colon-separated form as
		// paramTypes; with no arguments the list is empty.
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			names.append(i > 0 ? ":" : "").append("arg").append(i);
		}
		// The signature is public (modifier "1"), returns Object and declares no exceptions; the
		// join point has no this object.
		return Factory.makeJP(FACTORY.makeSJP(kind, FACTORY.makeMethodSig("1", method, type.getName(), paramTypes,
				names.toString(), "", "java.lang.Object"), 1), null, target, args);
	}
}
