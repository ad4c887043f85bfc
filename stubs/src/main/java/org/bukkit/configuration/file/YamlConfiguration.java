// Stand-in for the Bukkit API (not served by any registry here): only what the DrugsFTW plug-ins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A plug-in's config.yml: the file's values first, else the defaults from the bundled config.yml
 * and from addDefault. Paths are dotted, each part a nested section.
 */
public class YamlConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final Options options = new Options();
	private boolean copyDefaults;

	public class Options {

		/** When on, save writes every default that the file lacks. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/**
	 * Reads the file and the bundled defaults here, whereas Bukkit's YamlConfiguration has no such
	 * constructor and loads through loadConfiguration or load.
	 */
	public YamlConfiguration(File file, URL bundledDefaults) {
		try {
			values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
			defaults = bundledDefaults != null ? read(bundledDefaults.openStream()) : new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		Map<String, Object> section = defaults;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = section(section, keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * Write failures surface as UncheckedIOException, whereas Bukkit's save(File) declares and
	 * throws IOException.
	 */
	public void save(File file) {
		if (copyDefaults) {
			copy(defaults, values);
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumperOptions).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> root, String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	/** The section under key, made when missing. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Map<String, Object> parent, String key) {
		if (!(parent.get(key) instanceof Map)) {
			parent.put(key, new LinkedHashMap<String, Object>());
		}
		return (Map<String, Object>) parent.get(key);
	}

	/** Copies into to each value of from that it lacks, section by section; what to holds stays. */
	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (!(entry.getValue() instanceof Map)) {
				if (!to.containsKey(entry.getKey())) {
					to.put(entry.getKey(), entry.getValue());
				}
			} else if (!to.containsKey(entry.getKey()) || to.get(entry.getKey()) instanceof Map) {
				copy((Map<String, Object>) entry.getValue(), section(to, entry.getKey()));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> read(InputStream in) throws IOException {
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			Object root = new Yaml().load(reader);
			// A top level that is a scalar or a list reads as an empty map here, whereas Bukkit's
			// load rejects it with InvalidConfigurationException.
			return root instanceof Map ? (Map<String, Object>) root : new LinkedHashMap<String, Object>();
		}
	}
}
