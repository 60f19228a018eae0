/*
 * Mutable record of one download. Id, path, MIME type and source URL are fixed once built, while
 * name, length and the downloaded flag have setters.
 */
package com.mg.kode.kodebrowser.data.model;

/**
 * A downloaded file and the URL it came from.
 */
public class KodeFile {

    private final long id;
    private String name;
    private final String filePath;
    private final String mimeType;
    private final String url;
    private long length;
    private boolean downloaded;

    public KodeFile(long id, String name, String filePath, String mimeType, String url, long length, boolean downloaded) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.url = url;
        this.length = length;
        this.downloaded = downloaded;
    }

    /**
     * For a file not yet saved: id 0, length 0, not downloaded. The id is final, so the row id
     * returned by insertKodeFile is never stored here.
     */
    public KodeFile(String name, String filePath, String mimeType, String url) {
        this(0, name, filePath, mimeType, url, 0, false);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
