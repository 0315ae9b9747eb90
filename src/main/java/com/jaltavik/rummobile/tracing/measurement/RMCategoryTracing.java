/*
 * Each constant pairs the category text of traced interactions with the name of the RMConfig
 * switch checked for that category. RMConfigTest counts the text of IMAGES with
 * incrementMaxLimitIntercep and then finds that permission off while others stay on. Two constants
 * give their text as literals; the rest take it from RMConstant.
 */
package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;

/**
 * The categories of traced interactions: the text sent to the webservice, and the trace permission
 * that MAX_LIMIT_INTERCEPTION switches off for the category.
 */
public enum RMCategoryTracing {

	APPLICATION(RMConstant.RM_InteractionTypeApplication, RMConfig.RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS),
	VIEWLOADING(RMConstant.RM_InteractionTypeViewLoading, RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS),
	FILEIO(RMConstant.RM_InteractionTypeFileIO, RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS),
	JSON(RMConstant.RM_InteractionTypeJson, RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS),
	XML(RMConstant.RM_InteractionTypeXml, RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS),
	IMAGES(RMConstant.RM_InteractionTypeImages, RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS),
	DATABASE(RMConstant.RM_InteractionTypeDatabase, RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS),
	MEDIA(RMConstant.RM_InteractionTypeMedia, RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS),
	CUSTOM(RMConstant.RM_InteractionTypeCustom, RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS),
	SCREENDISPLAY("Screen Display", RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS),
	HTTPREQUEST("HTTP Request", RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);

	/**
	 * The category text reported for interactions of this kind, and the value
	 * incrementMaxLimitIntercep is called with.
	 */
	private final String categoryTracing;

	/**
	 * The RMConfig switch name for this category, in the form RMConfig.checkPermissions accepts.
	 */
	private final String permission;

	RMCategoryTracing(String pCategoryTracing, String pPermission) {
		categoryTracing = pCategoryTracing;
		permission = pPermission;
	}

	public String getCategoryTracing() {
		return categoryTracing;
	}

	public String getPermission() {
		return permission;
	}
}
