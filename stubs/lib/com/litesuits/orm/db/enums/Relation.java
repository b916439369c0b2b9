// Stand-in for LiteOrm 1.9 (not served on Maven Central): the kind of relation a @Mapping field holds.
package com.litesuits.orm.db.enums;

/**
 * Only OneToMany is defined here; LiteOrm's Relation also has OneToOne, ManyToOne and ManyToMany.
 */
public enum Relation {
    OneToMany
}
