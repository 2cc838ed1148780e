/*
 * Names the table and the key and value columns that a settings store reads and writes.
 */
package com.brarilia.common.storage;

public interface SettingSchema {
	public String getTableName();
	public String getKeyColumn();
	public String getValueColumn();
}
