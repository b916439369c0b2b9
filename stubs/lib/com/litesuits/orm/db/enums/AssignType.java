// Stand-in for LiteOrm 1.9 (not served on Maven Central): who assigns the primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
