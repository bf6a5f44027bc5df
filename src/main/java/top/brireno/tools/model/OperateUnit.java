/*
 * Single-constant enum, UNKNOWN, carrying no fields or methods.
 */
package top.brireno.tools.model;

/**
 * 操作单元
 */
public enum OperateUnit {
    UNKNOWN
}
