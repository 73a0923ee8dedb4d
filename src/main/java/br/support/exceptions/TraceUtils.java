/*
 * Debug helper that prints the current call stack to standard output. main prints the stack three
 * ways for comparison: StackWalker frames, a new exception's printStackTrace, and
 * Thread.getStackTrace.
 */
package br.support.exceptions;

import java.util.List;
import java.util.stream.Collectors;

public class TraceUtils {

	public static void printCurrentTrace() {

		StackWalker walker = StackWalker.getInstance();

		// Frames are collected inside the callback because the stream cannot be used after walk
		// returns.
		List<String> walk = walker.walk(frames -> frames.map(StackWalker.StackFrame::toString).collect(Collectors.toList()));

		walk.forEach(System.out::println);
	}

	public static void main(String[] args) {

		TraceUtils.printCurrentTrace();

		System.out.println("--------------------");

		new RuntimeException().printStackTrace();

		System.out.println("--------------------");

		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

		for (StackTraceElement element : stackTrace) {
			System.out.println(element.toString());
		}
	}
}
