/*
 * The put methods change only an in-memory map and mark each name as pending until commit. Commit
 * re-reads the file, lays the pending names over what it found and rewrites the whole file.
 * Getters look in memory first and reload from the file only when a name is missing, so an entry
 * already held in memory is not refreshed from a newer file. remove differs: it merges and writes
 * at once, without waiting for commit. The synchronized file methods lock only this instance, not
 * the file itself.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Stores typed values in a text file with one "name:TYPE:value" line per value, so that several
 * processes can share them. Pending in-memory changes are merged with the file contents before a
 * new version of the file is written.
 */
public class MultiProcessStorage {
  private static final String TAG = "e1";
  /**
   * Resolved under the app's files directory and created on the first write if it is absent.
   */
  private File storageFile;

  /**
   * Replaced by a new map on every merge, with pending names carried over from the old one.
   */
  private HashMap<String, Value> values = new HashMap<>();

  /**
   * Names put since the last successful commit. These win over the file during a merge and are
   * dropped once a write succeeds or the name is removed.
   */
  private HashSet<String> pending = new HashSet<>();

  /**
   * Set by any put and cleared by commit; commit does nothing while it is false.
   */
  private boolean dirty;

  private MultiProcessStorage(Context context, String storageName) {
    storageFile = new File(context.getFilesDir() + File.separator + storageName);
  }

  /**
   * Passes the context to CyrifenLogger.initialize, then opens the default storage file.
   */
  public static MultiProcessStorage getInstance(@NonNull Context context) {
    CyrifenLogger.initialize(context);

    return open(context, "cyrifen_multi_process_storage");
  }

  /**
   * Returns null for an empty name and throws for a name containing a colon. Otherwise each call
   * makes a new instance with its own memory over the same file.
   */
  public static MultiProcessStorage open(@NonNull Context context, @NonNull String storageName) {
    if (storageName.isEmpty()) return null;

    if (storageName.contains(":"))
      throw new IllegalArgumentException("Storage name may not contain colons (:).");

    return new MultiProcessStorage(context, storageName);
  }

  /**
   * Produces one line per entry, joined with newlines. An int 5 under "count" gives
   * "count:INTEGER:5", and a NULL entry gives only "name:NULL". Null map entries are skipped, and
   * an empty or null map yields an empty string.
   */
  private String serialize(HashMap<String, Value> values) {
    if (values == null || values.isEmpty()) return "";

    List<String> lines = new ArrayList<>();

    String name;
    Value value;
    for (Iterator<String> iterator = values.keySet().iterator(); iterator.hasNext(); ) {
      name = iterator.next();
      value = values.get(name);
      if (value == null) continue;

      lines.add(
          name
              + ":"
              + value.type.name()
              + (value.type == DataType.NULL ? "" : (":" + value.getValue())));
    }

    return join(lines, "\n");
  }

  /**
   * No trailing separator: the first element seeds the builder and each later one is prefixed with
   * the separator.
   */
  private String join(List<String> strings, String separator) {
    if (strings == null || strings.isEmpty()) return "";

    StringBuilder builder = new StringBuilder(strings.get(0));

    for (int i = 1; i < strings.size(); i++) {
      builder.append(separator);
      builder.append(strings.get(i));
    }

    return builder.toString();
  }

  /**
   * Rewrites the whole file from the map; FileWriter truncates, so any entry missing from the map
   * disappears from the file. Logs and returns false on any IOException.
   */
  private synchronized boolean writeToFile(HashMap<String, Value> values) {
    try {
      this.storageFile.createNewFile();
      FileWriter writer = new FileWriter(this.storageFile);
      BufferedWriter bufferedWriter = new BufferedWriter(writer);
      bufferedWriter.write(serialize(values));
      bufferedWriter.flush();
      bufferedWriter.close();
    } catch (IOException ex) {
      CyrifenLogger.log(
          "ERROR", "Could not store MultiProcessStorage: " + ex.getMessage());
      return false;
    }

    return true;
  }

  private Pair<String, Value> parseLine(String line) {
    // The limit of 3 keeps colons inside a string value, so "msg:STRING:a:b" gives the value
    // "a:b".
    String[] parts = line.split(":", 3);
    // Rejects lines lacking a name or type part, blank lines included.
    if (parts.length < 2 || parts.length > 3 || parts[0].length() <= 0 || parts[1].length() <= 0)
      return null;

    // Only a datatype has been defined
    if (parts.length == 2) return new Pair<>(parts[0], Value.ofNull());

    DataType dataType;
    try {
      // An unknown type name drops just this line rather than failing the whole read.
      dataType = DataType.valueOf(parts[1]);
    } catch (IllegalArgumentException ex) {
      Log.e(TAG, "Illegal data type '" + parts[1] + "': " + ex.getMessage());
      return null;
    }

    Value value = null;
    try {
      // A NULL type followed by a third part matches no case and leaves value null, so the line is
      // dropped; only the two-part form yields a NULL entry.
      switch (dataType) {
        case BOOLEAN:
          // Boolean.valueOf gives false for any text other than "true" in any case, so this branch
          // never throws.
          value = Value.ofBoolean(dataType, Boolean.valueOf(parts[2]));
          break;
        case INTEGER:
          value = Value.ofInt(dataType, Integer.valueOf(parts[2]));
          break;
        case LONG:
          value = Value.ofLong(dataType, Long.valueOf(parts[2]));
          break;
        case FLOAT:
          value = Value.ofFloat(dataType, Float.valueOf(parts[2]));
          break;
        case DOUBLE:
          value = Value.ofDouble(dataType, Double.valueOf(parts[2]));
          break;
        case STRING:
          value = Value.ofString(dataType, parts[2]);
          break;
      }
    } catch (Exception e) {
      // A malformed number is logged together with the file's raw contents, and the line is
      // dropped.
      Log.e(TAG, e.getMessage());
      e.printStackTrace();
      Log.v(TAG, getRawContents());
    }

    if (value == null) return null;

    return new Pair<>(parts[0], value);
  }

  /**
   * Returns null on any IOException, including a file that does not exist yet. A later line
   * overwrites an earlier one with the same name.
   */
  private synchronized HashMap<String, Value> readFromFile() {
    List<String> lines = new ArrayList<>();
    try {
      FileReader reader = new FileReader(this.storageFile);
      BufferedReader bufferedReader = new BufferedReader(reader);

      HashMap<String, Value> values = new HashMap<>();

      String line;
      Pair<String, Value> parsedLine;
      while ((line = bufferedReader.readLine()) != null) {
        parsedLine = parseLine(line);
        if (parsedLine != null) values.put(parsedLine.first, parsedLine.second);
      }

      bufferedReader.close();

      return values;
    } catch (IOException ex) {
      CyrifenLogger.log(
          "ERROR", "Could not read MultiProcessStorage: " + ex.getMessage());
      return null;
    }
  }

  /**
   * File contents are the base and every name with a pending put overwrites its file entry. Names
   * present only in the file are added.
   */
  private void mergeFromFile() {
    // A missing or unreadable file counts as empty, so only the pending values survive the merge.
    HashMap<String, Value> values = readFromFile();
    if (values == null) values = new HashMap<>();

    String name;
    for (Iterator<String> iterator = this.pending.iterator(); iterator.hasNext(); ) {
      name = iterator.next();
      // Reads from the old map, which is still in place until the assignment below.
      values.put(name, this.values.get(name));
    }

    this.values = values;
  }

  public int getInt(@NonNull String name, int defaultValue) {
    // Only a missing name triggers a reload; a wrongly typed entry returns the default without
    // reading the file.
    if (this.values == null || !this.values.containsKey(name)) mergeFromFile();
    if (this.values == null || !this.values.containsKey(name)) return defaultValue;
    Value value = this.values.get(name);
    if (value == null) return defaultValue;
    if (value.type != DataType.INTEGER) return defaultValue;
    return value.getValue();
  }

  public long getLong(@NonNull String name, long defaultValue) {
    if (this.values == null || !this.values.containsKey(name)) mergeFromFile();
    if (this.values == null || !this.values.containsKey(name)) return defaultValue;
    Value value = this.values.get(name);
    if (value == null) return defaultValue;
    // An int stored under this name is not widened; any type other than LONG gives the default.
    if (value.type != DataType.LONG) return defaultValue;
    return value.getValue();
  }

  public String getString(@NonNull String name, String defaultValue) {
    if (this.values == null || !this.values.containsKey(name)) mergeFromFile();
    if (this.values == null || !this.values.containsKey(name)) return defaultValue;
    Value value = this.values.get(name);
    if (value == null) return defaultValue;
    // A stored NULL entry returns null even when a non-null default is given.
    if (value.type == DataType.NULL) return null;
    if (value.type != DataType.STRING) return defaultValue;
    return value.getValue();
  }

  public void commit() {
    // Nothing is written unless a put happened since the last commit.
    if (!this.dirty) return;
    // Merging first keeps entries that other instances wrote to the file since this one last read
    // it.
    mergeFromFile();
    // pending survives a failed write, so its names still override the file on the next merge.
    // dirty is cleared either way, so the next commit writes only after another put.
    if (writeToFile(values)) this.pending.clear();
    this.dirty = false;
  }

  public boolean contains(@NonNull String name) {
    if (this.values == null || !this.values.containsKey(name)) mergeFromFile();
    return (this.values != null && this.values.containsKey(name));
  }

  public MultiProcessStorage remove(@NonNull String name) {
    // Writes immediately. Other pending puts in memory go to the file with it but stay pending.
    mergeFromFile();
    this.values.remove(name);
    // Without this, later merges would take this name from memory instead of from the file.
    this.pending.remove(name);
    writeToFile(this.values);
    return this;
  }

  public MultiProcessStorage putInt(@NonNull String name, int value) {
    Value valueObject = Value.ofInt(DataType.INTEGER, value);
    if (valueObject != null) {
      this.dirty = true;
      // Marked pending so the next merge keeps this value over any file entry with the same name.
      this.pending.add(name);
      this.values.put(name, valueObject);
    }
    return this;
  }

  public MultiProcessStorage putLong(@NonNull String name, long value) {
    Value valueObject = Value.ofLong(DataType.LONG, value);
    if (valueObject != null) {
      this.dirty = true;
      this.pending.add(name);
      this.values.put(name, valueObject);
    }
    return this;
  }

  public MultiProcessStorage putString(@NonNull String name, String value) {
    // A null string is stored with type STRING and written as the text "null", which reads back as
    // that four-letter string rather than as null.
    Value valueObject = Value.ofString(DataType.STRING, value);
    if (valueObject != null) {
      this.dirty = true;
      this.pending.add(name);
      this.values.put(name, valueObject);
    }
    return this;
  }

  /**
   * Joins every line followed by " | ", with a leading space, for logging; returns null if the
   * file can't be read.
   */
  public String getRawContents() {
    StringBuilder builder = new StringBuilder();

    String line;
    String contents;
    try {
      FileReader reader = new FileReader(this.storageFile);
      BufferedReader bufferedReader = new BufferedReader(reader);
      while ((line = bufferedReader.readLine()) != null) {
        builder.append(line);
        builder.append(" | ");
      }
      bufferedReader.close();
      contents = builder.toString();
      return contents != null ? (" " + contents) : " ";
    } catch (IOException ex) {
      return null;
    }
  }

  /**
   * Pairs a value with its DataType. Each factory returns null unless given the matching type, and
   * getValue casts unchecked, so callers check type before reading.
   */
  private static class Value {
    private DataType type;
    private Object value;

    private Value(DataType type, Object value) {
      this.type = type;
      this.value = value;
    }

    static Value ofDouble(DataType dataType, double value) {
      if (dataType != DataType.DOUBLE) return null;
      return new Value(dataType, value);
    }

    static Value ofFloat(DataType dataType, float value) {
      if (dataType != DataType.FLOAT) return null;
      return new Value(dataType, value);
    }

    static Value ofInt(DataType dataType, int value) {
      if (dataType != DataType.INTEGER) return null;
      return new Value(dataType, value);
    }

    static Value ofLong(DataType dataType, long value) {
      if (dataType != DataType.LONG) return null;
      return new Value(dataType, value);
    }

    static Value ofString(DataType dataType, String value) {
      if (dataType != DataType.STRING) return null;
      return new Value(dataType, value);
    }

    static Value ofBoolean(DataType dataType, boolean value) {
      if (dataType != DataType.BOOLEAN) return null;
      return new Value(dataType, value);
    }

    static Value ofNull() {
      return new Value(DataType.NULL, null);
    }

    public <T> T getValue() {
      return (T) this.value;
    }
  }

  /**
   * NULL marks an entry stored without a value part.
   */
  private enum DataType {
    NULL,
    BOOLEAN,
    INTEGER,
    LONG,
    FLOAT,
    DOUBLE,
    STRING
  }
}
