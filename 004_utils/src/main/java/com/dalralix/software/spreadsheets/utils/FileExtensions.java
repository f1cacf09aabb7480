/*
 * Maps each supported file type to its extensions and finds a type from extension text. Each
 * constant builds its list once in its constructor. matchExtension trims and lower-cases its
 * argument before checking that list, so lookups ignore case and surrounding spaces. findFileType
 * returns the first constant, in declaration order, that matches.
 */
package com.dalralix.software.spreadsheets.utils;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Enumeration of supported file types
 */
public enum FileExtensions {
    SPREADSHEETS("ssc"),
    EXCEL("xls","xlsx"),
    ;

    private List<String> extensions = Lists.newArrayList();

    FileExtensions(final String... extensionList) {
        for (String extension : extensionList) {
            String normalizedExtension = Strings.nullToEmpty(extension).trim().toLowerCase();
            // Entries that are null or blank after trimming are skipped, so an empty extension
            // string never matches any type.
            if (normalizedExtension.length() > 0) {
                extensions.add(extension);
            }
        }
    }

    public static Optional<FileExtensions> findFileType(final String extension) {
        if (extension == null) {
            return Optional.empty();
        }

        for (FileExtensions fileType : values()) {
            if(fileType.matchExtension(extension)) {
                return Optional.of(fileType);
            }
        }

        return Optional.empty();
    }

    /**
     * Builds a new set on each call; with the constants shown it holds ssc, xls and xlsx.
     */
    public static Set<String> getAllExtensions() {
        final Set<String> extensions = new HashSet<>();
        for (FileExtensions fileType : values()) {
            extensions.addAll(fileType.getExtensions());
        }

        return extensions;
    }

    public boolean matchExtension(final String fileExtension) {
        return this.extensions.contains(Strings.nullToEmpty(fileExtension).trim().toLowerCase());
    }

    public List<String> getExtensions() {
        return extensions;
    }
}
