// Stand-in for the MDL-reading library, which no registry serves: reads an MDL file into sections.
package parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.MDLSection;

/**
 * Lenient: a line that is no section, parameter or string continuation is skipped, so a text file
 * that is no model parses into a section without a Model.
 */
public class MDLParser {
	private static final Pattern SECTION = Pattern.compile("([A-Za-z_][\\w.]*)\\s*\\{");
	private static final Pattern PARAMETER = Pattern.compile("([A-Za-z_][\\w.]*)\\s+(.*)");

	private final BufferedReader reader;

	public MDLParser(File file) throws FileNotFoundException {
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	/**
	 * @return the unnamed section holding the file's top-level sections
	 */
	public MDLSection parse() {
		Deque<MDLSection> open = new ArrayDeque<>();
		open.push(new MDLSection(""));
		String lastKey = null;
		try (BufferedReader in = reader) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				line = line.trim();
				Matcher section = SECTION.matcher(line);
				Matcher parameter = PARAMETER.matcher(line);
				if (section.matches()) {
					MDLSection subSection = new MDLSection(section.group(1));
					open.peek().getSubSections().add(subSection);
					open.push(subSection);
					lastKey = null;
				} else if (line.equals("}")) {
					if (open.size() > 1) {
						open.pop();
					}
					lastKey = null;
				} else if (line.startsWith("\"") && lastKey != null) {
					// a quoted string goes on over the next lines
					open.peek().getParameters().put(lastKey, open.peek().getParameters().get(lastKey) + unquote(line));
				} else if (parameter.matches()) {
					String value = parameter.group(2);
					if (value.startsWith("\"")) {
						value = unquote(value);
					} else if (value.contains("#")) {
						value = value.substring(0, value.indexOf('#')).trim();
					}
					lastKey = parameter.group(1);
					open.peek().getParameters().put(lastKey, value);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return open.getLast();
	}

	/**
	 * Reads the quoted string at the start of text, up to its closing quote.
	 */
	private static String unquote(String text) {
		StringBuilder builder = new StringBuilder();
		for (int i = 1; i < text.length() && text.charAt(i) != '"'; i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				c = text.charAt(++i);
				if (c == 'n') {
					c = '\n';
				} else if (c == 't') {
					c = '\t';
				} else if (c != '"' && c != '\\') {
					builder.append('\\');
				}
			}
			builder.append(c);
		}
		return builder.toString();
	}
}
