package com.mg.kode.kodebrowser.ui.migration.services;

import com.mg.kode.kodebrowser.data.model.KodeFile;

import java.io.File;

/**
 * A file of the earlier app version and the record it gets once copied to the destination.
 */
public class MigrationFile {

    private final String filePath;
    private final String destinationPath;
    private final KodeFile kodeFile;

    public MigrationFile(String filePath, String destinationPath, String name, String mimeType, String url) {
        this.filePath = filePath;
        this.destinationPath = destinationPath;
        this.kodeFile = new KodeFile(name, new File(destinationPath, new File(filePath).getName()).getPath(), mimeType, url);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public KodeFile getKodeFile() {
        return kodeFile;
    }
}
