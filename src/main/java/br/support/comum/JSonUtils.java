/*
 * Reads JSON into a generic map or into a given class with one shared ObjectMapper that registers
 * the modules found on the classpath. Any parse failure is rethrown through DevException.build.
 */
package br.support.comum;

import br.support.exceptions.DevException;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public class JSonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules();

	private JSonUtils() {
	}

	public static Map<String, Object> fromJson(final String json) {
		try {
			// The anonymous TypeReference keeps the generic type, so nested JSON objects become
			// maps and arrays become lists.
			return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
		} catch (Exception e) {
			throw DevException.build(e);
		}
	}

	public static <T> T fromJson(final String json, final Class<T> classe) {
		try {
			return MAPPER.readValue(json, classe);
		} catch (Exception e) {
			throw DevException.build(e);
		}
	}

}
