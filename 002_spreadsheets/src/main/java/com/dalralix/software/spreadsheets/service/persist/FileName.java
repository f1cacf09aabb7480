package com.dalralix.software.spreadsheets.service.persist;

import com.google.common.base.Strings;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.utils.FileExtensions;

import java.util.Collection;
import java.util.Objects;

/**
 * A file name split into base name, index and extension
 */
public class FileName {
	private static final char EXTENSION_SEPARATOR = '.';
	private static final char INDEX_SEPARATOR = '_';
	private String baseName;
	/**
	 * -1 means no numeric index; any other value is written as "_index" before the extension.
	 */
	private int index = -1;
	private String extension;

	private FileName(String name) {
		parseName(name);
	}

	private FileName(String baseName, int index, String extension) {
		this.baseName = baseName;
		this.index = index;
		this.extension = extension;
	}

	public static FileName fromName(String name) {
		return new FileName(name);
	}

	public static FileName fromNameAndExtension(String name, String extension) {
		return new FileName(name, -1, extension);
	}

	/**
	 * Example: "report_3.xlsx" gives base "report", index 3, extension "xlsx"; "my_file.csv" keeps
	 * base "my_file" because "file" is not a number; "data" has extension "".
	 */
	private void parseName(String name) {
		baseName = name;
		int separatorIndex = baseName.lastIndexOf(EXTENSION_SEPARATOR);
		if (separatorIndex == -1) {
			extension = "";
		} else {
			extension = baseName.substring(separatorIndex + 1);
			baseName = baseName.substring(0, separatorIndex);
		}
		index = -1;
		separatorIndex = baseName.lastIndexOf(INDEX_SEPARATOR);
		if (separatorIndex != -1) {
			try {
				// Negative suffixes such as "_-2" also parse, giving index -2.
				index = Integer.parseInt(baseName.substring(separatorIndex + 1));
				baseName = baseName.substring(0, separatorIndex);
			} catch (NumberFormatException ignored) {
			}
		}
	}

	/**
	 * Base name without extension
	 */
	public String getBaseName() {
		return baseName;
	}

	/**
	 * The extension or "" if no extension detected.
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * The index to make the name unique; or -1 if no index detected (mainly to avoid collisions if needed)
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * The file type, assumed from extension
	 */
	public FileExtensions getFileType() {
		return FileExtensions.findFileType(getExtension()).orElse(null);
	}

	/**
	 * @return The full file name
	 */
	public String getName() {
		StringBuilder sb = new StringBuilder(baseName);
		if (index != -1) {
			sb.append(INDEX_SEPARATOR).append(index);
		}
		if (extension != null && extension.length() > 0) {
			sb.append(EXTENSION_SEPARATOR).append(extension);
		}
		return sb.toString();
	}

	public FileName toLowerCase() {
		// Only the base name and extension are lower-cased; a null extension from
		// fromNameAndExtension throws NullPointerException here.
		return new FileName(baseName.toLowerCase(), index, extension.toLowerCase());
	}

	/**
	 * @return a new file name with an incremented index
	 */
	public FileName nextFileIndex() {
		// From index -1 this gives 0, so "report.xlsx" next becomes "report_0.xlsx".
		return new FileName(baseName, index + 1, extension);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FileName)) return false;

		FileName fileName = (FileName) o;

		if (index != fileName.index) return false;
		if (!Objects.equals(baseName, fileName.baseName)) return false;
		return Objects.equals(extension, fileName.extension);
	}

	@Override
	public int hashCode() {
		int result;
		result = baseName != null ? baseName.hashCode() : 0;
		result = 31 * result + index;
		result = 31 * result + (extension != null ? extension.hashCode() : 0);
		return result;
	}

	/**
	 * @param existingFiles the existing file names, compared against the lower-cased candidate
	 * @return the first file name, incrementing the index, that is not among the existing files
	 */
	public FileName nextUniqueFile(Collection<FileName> existingFiles) throws SpreadsheetException {
		// Only a lower-cased candidate is compared, so existingFiles must hold lower-cased names
		// for case-insensitive matching to work.
		if (Strings.isNullOrEmpty(getName()))
			throw new SpreadsheetException(ErrorType.MISSING_DATA, "Empty filename");
		FileName fileName = this;
		// Steps the index until no match, e.g. with "a.csv" and "a_0.csv" taken the result is
		// "a_1.csv"; the candidate keeps its own case.
		while (existingFiles.contains(fileName.toLowerCase())) {
			fileName = fileName.nextFileIndex();
		}
		return fileName;
	}
}
