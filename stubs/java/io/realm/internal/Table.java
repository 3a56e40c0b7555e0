// Stand-in for Realm's Table (io.realm.internal): the named columns of one stored class.
package io.realm.internal;

public class Table {

    private final String[] columnNames;

    public Table(String... columnNames) {
        this.columnNames = columnNames;
    }

    public long getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(long columnIndex) {
        return columnNames[(int) columnIndex];
    }
}
