/*
 * Writes debug messages to the Android log under the tag miridor_sdk while the public static
 * enabled flag is set, rendering null as "null" and arrays element by element.
 */
package com.miridor.fygamesdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class SdkLogger {

	public static boolean enabled  = true;
	
	public static void log(Object message){
		if(enabled){
			String tag = "miridor_sdk";
			String msg = null;
			if(message == null){
				msg = "null";
			}else{
				Class clazz = message.getClass();
				// Reflection expands primitive arrays too, so an int[] {1, 2} logs "int[] [ 1, 2
				// ]".
				if(clazz.isArray()){
					StringBuilder sb = new StringBuilder();
					sb.append(clazz.getSimpleName()).append(" [ ");
					int len = Array.getLength(message);
					for(int i = 0;i<len; i++){
						if(i!=0){
							sb.append(", ");
						}
						sb.append(Array.get(message,i));
					}
					sb.append(" ]");
					msg = sb.toString();
				}else{
					msg = message +"";
				}
			}
			Log.d(tag, msg);
		}
	}
}
