/*
 * Field annotation kept at runtime; its single EIMDbKey value tells DBManager the field's table
 * role.
 */
package com.ralratra.chat.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注实体字段在表中的角色, DBManager 通过反射读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EIMDaoKeyType {
    EIMDbKey value();
}
