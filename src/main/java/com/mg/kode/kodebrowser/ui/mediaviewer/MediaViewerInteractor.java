/*
 * Wraps repository rename and delete calls in deferred Completables, so no work happens until a
 * caller subscribes. Any exception then reaches the subscriber as an error instead of being thrown
 * to the caller.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.data.DefaultKodefileRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import io.reactivex.Completable;

import java.io.File;

/**
 * Renames and deletes downloaded files and their records.
 */
public class MediaViewerInteractor {

  private final KodeDatabase mDatabase;

  public MediaViewerInteractor(KodeDatabase database) {
    mDatabase = database;
  }

  /**
   * Renames only the stored record, by id. The file on disk keeps its path.
   */
  public Completable renameFile(long id, String name) {
    return Completable.fromAction(() -> DefaultKodefileRepository.getInstance().renameKodeFile(mDatabase, id, name));
  }

  public Completable deleteFile(String path) {
    // The file is deleted first, then its record is removed by the same path. File.delete returns
    // false rather than throwing, so a missing file still lets the record go.
    return Completable.fromAction(() -> {
      new File(path).delete();
      DefaultKodefileRepository.getInstance().deleteKodeFile(mDatabase, path);
    });
  }
}
