/*
 * Names the two modes of an editing screen: adding or editing.
 */
package com.zalvetix.ui.setting;

public enum OperationMode {
    ADD,
    EDIT
}
