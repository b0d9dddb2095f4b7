package com.miridor.fygamesdk.model;

/**
 * Top-level keys of the server protocol's JSON, one for each model type.
 */
public class DataType {
	public static final String SESSION = "Session";
	public static final String DEVICE_PROPERTIES = "DeviceProperties";
	public static final String GAME_INFO = "GameInfo";
	public static final String RESULT = "Result";
	public static final String PAY_CHANNEL = "PayChannel";
	public static final String PAY_MANAGER = "PayManager";
	public static final String PAY_RESULT = "PayResult";
	public static final String PAY_SERVER_RESULT = "PayServerResult";
	public static final String BASE_DATA = "BaseData";
}
