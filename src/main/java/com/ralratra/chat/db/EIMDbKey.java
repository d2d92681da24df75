package com.ralratra.chat.db;

/**
 * 实体字段在表中的角色
 */
public enum EIMDbKey {
    /** 主键 */
    PRIMARY,
    /** 自增主键, 插入时不写 */
    PRIMARY_AUTOINCREMENT,
    /** 唯一值 */
    UNIQUE,
    /** 有列, 但插入时不写 */
    NOT_INSERT,
    /** 不是列 */
    NOT_KEY
}
