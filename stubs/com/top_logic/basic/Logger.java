// Stand-in for the host framework's Logger: writes the message.
package com.top_logic.basic;

public class Logger {
	public static void info(String message, Class<?> caller) {
		System.out.println(caller.getSimpleName() + ": " + message);
	}
}
