package com.jaldalio.nbox.activities.folder.bean;

/**
 * The document kinds the text picker lists, each with its file name suffixes.
 */
public enum DocumentType {
    doc("doc", "docx"),
    pdf("pdf"),
    xls("xls", "xlsx"),
    ppt("ppt", "pptx"),
    txt("txt"),
    other("wps", "rtf", "csv");

    private final String[] suffix;

    DocumentType(String... suffix) {
        this.suffix = suffix;
    }

    public String[] getSuffix() {
        return suffix;
    }

    /**
     * The kind whose suffixes hold ext (any case); other for every unknown suffix.
     */
    public static DocumentType getBySuffix(String ext) {
        for (DocumentType type : values()) {
            for (String s : type.suffix) {
                if (s.equalsIgnoreCase(ext)) {
                    return type;
                }
            }
        }
        return other;
    }
}
