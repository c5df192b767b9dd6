/*
 * Stores, changes and reads Scan rows in the SQLite table scans through Room. The constructor
 * builds every entity adapter and shared statement once, and the write methods reuse them. Each
 * write wraps its one statement in a transaction that commits only if the statement returns
 * without throwing. Reads map every column of a row back into a Scan: the three enum-typed columns
 * go through the shared Converters instance, and nullable integer columns become null-aware boxed
 * values. getAll and getLiveScanById return LiveData that reruns its query whenever the scans
 * table changes, while getScanById runs once on the calling thread.
 */
package com.fenremex.deepware.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenremex.deepware.core.FileType;
import com.fenremex.deepware.core.Scan;
import com.fenremex.deepware.core.ScanStatus;
import com.fenremex.deepware.core.ScanType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ScanDao_Impl implements ScanDao {
  /**
   * Shared by every bind and read path, so the int codes written for scan_type, file_type and
   * scan_status come from the same object that decodes them.
   */
  private final Converters __converters = new Converters();

  /**
   * Owns the transactions, query execution and the invalidation tracker behind the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Scan rows for both insert and insertAll.
   */
  private final EntityInsertionAdapter<Scan> __insertionAdapterOfScan;

  /**
   * Deletes by sid only; see the adapter built in the constructor.
   */
  private final EntityDeletionOrUpdateAdapter<Scan> __deletionAdapterOfScan;

  /**
   * Rewrites every column of the row whose sid matches the given Scan.
   */
  private final EntityDeletionOrUpdateAdapter<Scan> __updateAdapterOfScan;

  /**
   * Each shared statement from here on holds one single-column UPDATE keyed by sid; acquire and
   * release around each call let one compiled statement be reused instead of recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateThumbnailPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScanStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDetected;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReportId;

  public ScanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScan = new EntityInsertionAdapter<Scan>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound sid of 0 into NULL, which lets SQLite assign a new row id for an
        // integer primary key; any other sid is written as given, and OR REPLACE then replaces an
        // existing row with the same key.
        return "INSERT OR REPLACE INTO `scans` (`sid`,`file_uri`,`file_path`,`file_name`,`thumbnail_path`,`scan_type`,`file_type`,`scan_status`,`scan_date`,`video_id`,`report_id`,`message`,`detected`,`score`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scan value) {
        // Position 1 feeds the nullif, so a Scan whose sid is 0 is inserted as a new row.
        stmt.bindLong(1, value.getSid());
        // Nullable text columns bind SQL NULL for a null field; the same pattern repeats for
        // positions 3 to 5 and 10 to 12.
        if (value.getFileUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileUri());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getRealFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRealFileName());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnailPath());
        }
        // The three enum fields go straight to the converters with no null check here, so what a
        // null enum does depends on Converters; these columns are always bound as integers.
        stmt.bindLong(6, __converters.fromScanType(value.getScanType()));
        stmt.bindLong(7, __converters.fromFileType(value.getFileType()));
        stmt.bindLong(8, __converters.fromScanStatus(value.getScanStatus()));
        // scan_date is nullable, so a null time is stored as NULL rather than 0.
        if (value.getScanTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getScanTime());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoId());
        }
        if (value.getReportId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReportId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessage());
        }
        // Boolean becomes 0 or 1 with null kept: true binds 1, false binds 0 and null binds NULL,
        // matching the read side, which treats any nonzero value as true.
        final Integer _tmp;
        if (value.getDetected() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDetected() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // score is nullable too, so a scan without a score keeps NULL instead of 0.
        if (value.getScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getScore());
        }
      }
    };
    // Only sid is bound, so the other fields of the passed Scan do not affect which row is
    // removed; a Scan whose sid matches no row deletes nothing.
    this.__deletionAdapterOfScan = new EntityDeletionOrUpdateAdapter<Scan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `scans` WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scan value) {
        stmt.bindLong(1, value.getSid());
      }
    };
    this.__updateAdapterOfScan = new EntityDeletionOrUpdateAdapter<Scan>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure cancel this statement, and the resulting exception
        // leaves update without marking its transaction successful.
        return "UPDATE OR ABORT `scans` SET `sid` = ?,`file_uri` = ?,`file_path` = ?,`file_name` = ?,`thumbnail_path` = ?,`scan_type` = ?,`file_type` = ?,`scan_status` = ?,`scan_date` = ?,`video_id` = ?,`report_id` = ?,`message` = ?,`detected` = ?,`score` = ? WHERE `sid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scan value) {
        // sid is written to itself here and matched again at position 15, so the row keeps its key
        // while every other column is overwritten with the Scan's values, nulls included.
        stmt.bindLong(1, value.getSid());
        if (value.getFileUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileUri());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getRealFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRealFileName());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnailPath());
        }
        stmt.bindLong(6, __converters.fromScanType(value.getScanType()));
        stmt.bindLong(7, __converters.fromFileType(value.getFileType()));
        stmt.bindLong(8, __converters.fromScanStatus(value.getScanStatus()));
        if (value.getScanTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getScanTime());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoId());
        }
        if (value.getReportId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReportId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessage());
        }
        final Integer _tmp;
        if (value.getDetected() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDetected() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        if (value.getScore() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getScore());
        }
        // Must bind the same sid as position 1 so the WHERE clause selects the row being
        // rewritten.
        stmt.bindLong(15, value.getSid());
      }
    };
    // The SET value is the first placeholder and sid the second; the update methods below bind
    // them in that order.
    this.__preparedStmtOfUpdateThumbnailPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET thumbnail_path = ? WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET message = ? WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScanStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET scan_status = ? WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET score = ? WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDetected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET detected = ? WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVideoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET video_id = ? WHERE sid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReportId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scans SET report_id = ? WHERE sid = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the inserted or replacing row; with sid 0 this is the key the database
   * just assigned, and it is only returned, not written into the passed Scan.
   */
  @Override
  public long insert(final Scan scan) {
    // Fails fast when called from inside a suspending Room transaction, since this method opens
    // its own blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfScan.insertAndReturnId(scan);
      // Success is marked only after the insert returned; if it throws, endTransaction rolls the
      // transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Scan> scans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScan.insert(scans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the given scan's sid inside a transaction; the count of deleted rows is
   * not returned.
   */
  @Override
  public void delete(final Scan scan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfScan.handle(scan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose sid equals the scan's sid; the changed-row count is dropped, so a Scan
   * with no matching row changes nothing and raises no error.
   */
  @Override
  public void update(final Scan scan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfScan.handle(scan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets only thumbnail_path for one sid and leaves the other columns untouched; a null path
   * clears the column, and an unknown sid changes no row.
   */
  @Override
  public void updateThumbnailPath(final long scanId, final String fileRelativePath) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back to its holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThumbnailPath.acquire();
    int _argIndex = 1;
    if (fileRelativePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileRelativePath);
    }
    _argIndex = 2;
    // scanId goes to position 2 because the WHERE clause follows the SET value in the SQL.
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      // The number of changed rows is ignored, so callers cannot tell whether the sid existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateThumbnailPath.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, commit and release flow as updateThumbnailPath, for the message column;
   * passing null stores NULL.
   */
  @Override
  public void updateMessage(final long scanId, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
    int _argIndex = 1;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessage.release(_stmt);
    }
  }

  /**
   * Stores the status code produced by the shared converters, so it matches what the read paths
   * decode.
   */
  @Override
  public void updateScanStatus(final long scanId, final ScanStatus scanStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScanStatus.acquire();
    int _argIndex = 1;
    // The status goes to the converter without a null check, the same as in the full-row bind.
    _stmt.bindLong(_argIndex, __converters.fromScanStatus(scanStatus));
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScanStatus.release(_stmt);
    }
  }

  /**
   * Always stores a number, so unlike a full update this cannot reset score to NULL; the int
   * widens to a long without change.
   */
  @Override
  public void updateScore(final long scanId, final int score) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, score);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScore.release(_stmt);
    }
  }

  /**
   * Sets only detected for one sid, in its own transaction.
   */
  @Override
  public void updateDetected(final long scanId, final boolean isDetected) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetected.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false 0, the same encoding as the full-row bind; this path cannot store
    // NULL.
    _tmp = isDetected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDetected.release(_stmt);
    }
  }

  /**
   * Same flow as updateMessage for video_id; null clears the column.
   */
  @Override
  public void updateVideoId(final long scanId, final String videoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoId.acquire();
    int _argIndex = 1;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVideoId.release(_stmt);
    }
  }

  /**
   * Same flow as updateMessage for report_id; null clears the column.
   */
  @Override
  public void updateReportId(final long scanId, final String reportId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReportId.acquire();
    int _argIndex = 1;
    if (reportId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, reportId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, scanId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReportId.release(_stmt);
    }
  }

  /**
   * Returns a live list of every scan, newest scan_date first; SQLite sorts NULL below any value,
   * so rows without a scan_date come last in this descending order.
   */
  @Override
  public LiveData<List<Scan>> getAll() {
    final String _sql = "SELECT * FROM scans ORDER BY scan_date DESC";
    // Acquired once per LiveData rather than per run, because call may run many times; it is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the scans table means each insert, update or delete there reruns call and delivers
    // a fresh list; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"scans"}, false, new Callable<List<Scan>>() {
      @Override
      public List<Scan> call() throws Exception {
        // Runs again on every invalidation, and the cursor is closed in finally after each run,
        // even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfRealFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_type");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfScanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_status");
          final int _cursorIndexOfScanTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_date");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "report_id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          // Presized to the row count so the list does not grow while filling; an empty table
          // yields an empty list, not null.
          final List<Scan> _result = new ArrayList<Scan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Scan _item;
            final String _tmpFileUri;
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpRealFileName;
            _tmpRealFileName = _cursor.getString(_cursorIndexOfRealFileName);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            final ScanType _tmpScanType;
            final int _tmp;
            // Enum columns are read as int without a null check and decoded by the same converters
            // that encoded them.
            _tmp = _cursor.getInt(_cursorIndexOfScanType);
            _tmpScanType = __converters.toScanType(_tmp);
            final FileType _tmpFileType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFileType);
            _tmpFileType = __converters.toFileType(_tmp_1);
            final ScanStatus _tmpScanStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfScanStatus);
            _tmpScanStatus = __converters.toScanStatus(_tmp_2);
            final Long _tmpScanTime;
            // scan_date, detected and score are checked for NULL first because getLong and getInt
            // return primitives; this keeps a missing value distinct from 0.
            if (_cursor.isNull(_cursorIndexOfScanTime)) {
              _tmpScanTime = null;
            } else {
              _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
            }
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final String _tmpReportId;
            _tmpReportId = _cursor.getString(_cursorIndexOfReportId);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final Boolean _tmpDetected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDetected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDetected);
            }
            // Any nonzero integer reads as true, so a stored 2 gives true, 0 gives false and NULL
            // gives null.
            _tmpDetected = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            // The constructor takes no sid, so the key is set right after from the cursor.
            _item = new Scan(_tmpFileUri,_tmpFilePath,_tmpRealFileName,_tmpThumbnailPath,_tmpScanType,_tmpFileType,_tmpScanStatus,_tmpScanTime,_tmpVideoId,_tmpReportId,_tmpMessage,_tmpDetected,_tmpScore);
            final Long _tmpSid;
            // sid is read without a NULL check, unlike the nullable columns above.
            _tmpSid = _cursor.getLong(_cursorIndexOfSid);
            _item.setSid(_tmpSid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage collected, since every rerun
      // of call needs the bound statement until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one scan synchronously on the calling thread and returns null when no row has this sid.
   */
  @Override
  public Scan getScanById(final long scanId) {
    final String _sql = "SELECT * FROM scans WHERE sid = (?)";
    // One argument slot, bound before the query runs; the parentheses around the placeholder do
    // not change the match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scanId);
    __db.assertNotSuspendingTransaction();
    // The query runs after the suspending-transaction check, directly on this thread, with no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfRealFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_type");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfScanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_status");
      final int _cursorIndexOfScanTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_date");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "report_id");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final Scan _result;
      // Only the first row is mapped; when the cursor is empty the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpFileUri;
        _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpRealFileName;
        _tmpRealFileName = _cursor.getString(_cursorIndexOfRealFileName);
        final String _tmpThumbnailPath;
        _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
        final ScanType _tmpScanType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfScanType);
        _tmpScanType = __converters.toScanType(_tmp);
        final FileType _tmpFileType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFileType);
        _tmpFileType = __converters.toFileType(_tmp_1);
        final ScanStatus _tmpScanStatus;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfScanStatus);
        _tmpScanStatus = __converters.toScanStatus(_tmp_2);
        final Long _tmpScanTime;
        if (_cursor.isNull(_cursorIndexOfScanTime)) {
          _tmpScanTime = null;
        } else {
          _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        }
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final String _tmpReportId;
        _tmpReportId = _cursor.getString(_cursorIndexOfReportId);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final Boolean _tmpDetected;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDetected)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDetected);
        }
        _tmpDetected = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        }
        _result = new Scan(_tmpFileUri,_tmpFilePath,_tmpRealFileName,_tmpThumbnailPath,_tmpScanType,_tmpFileType,_tmpScanStatus,_tmpScanTime,_tmpVideoId,_tmpReportId,_tmpMessage,_tmpDetected,_tmpScore);
        final Long _tmpSid;
        _tmpSid = _cursor.getLong(_cursorIndexOfSid);
        // The key is set after construction, as in getAll, because the constructor has no sid
        // parameter.
        _result.setSid(_tmpSid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released right after this single run, unlike the
      // LiveData reads, which hold their statement until finalize.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live view of one scan that reruns on any change to the scans table, not only to this row; it
   * delivers null while no row has this sid, including after that row is deleted.
   */
  @Override
  public LiveData<Scan> getLiveScanById(final long scanId) {
    final String _sql = "SELECT * FROM scans WHERE sid = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // scanId is bound once here and reused by every rerun of call, so the LiveData always tracks
    // the same sid.
    _statement.bindLong(_argIndex, scanId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"scans"}, false, new Callable<Scan>() {
      @Override
      public Scan call() throws Exception {
        // Each rerun opens a new cursor over the same bound statement and closes it in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfRealFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
          final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_type");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
          final int _cursorIndexOfScanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_status");
          final int _cursorIndexOfScanTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_date");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "report_id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "detected");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final Scan _result;
          // As in getScanById, only the first row is mapped and an empty cursor yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpFileUri;
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final String _tmpRealFileName;
            _tmpRealFileName = _cursor.getString(_cursorIndexOfRealFileName);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            final ScanType _tmpScanType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfScanType);
            _tmpScanType = __converters.toScanType(_tmp);
            final FileType _tmpFileType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFileType);
            _tmpFileType = __converters.toFileType(_tmp_1);
            final ScanStatus _tmpScanStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfScanStatus);
            _tmpScanStatus = __converters.toScanStatus(_tmp_2);
            final Long _tmpScanTime;
            if (_cursor.isNull(_cursorIndexOfScanTime)) {
              _tmpScanTime = null;
            } else {
              _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
            }
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final String _tmpReportId;
            _tmpReportId = _cursor.getString(_cursorIndexOfReportId);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final Boolean _tmpDetected;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDetected)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDetected);
            }
            _tmpDetected = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _result = new Scan(_tmpFileUri,_tmpFilePath,_tmpRealFileName,_tmpThumbnailPath,_tmpScanType,_tmpFileType,_tmpScanStatus,_tmpScanTime,_tmpVideoId,_tmpReportId,_tmpMessage,_tmpDetected,_tmpScore);
            final Long _tmpSid;
            _tmpSid = _cursor.getLong(_cursorIndexOfSid);
            _result.setSid(_tmpSid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the callable is collected, not after each run, because
      // later invalidations query it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
