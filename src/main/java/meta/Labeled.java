package meta;

/**
 * Takes one required string label; default class-file retention applies.
 */
public @interface Labeled {
    String value();
}
