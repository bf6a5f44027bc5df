/*
 * Enum with one constant, UNKNOWN, and no fields or methods.
 */
package top.brireno.tools.model;

/**
 * 操作类型
 */
public enum OperateType {
    UNKNOWN
}
