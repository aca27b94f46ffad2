package meta;

/**
 * These are bodiless markers with no retention given, so the default CLASS retention keeps them
 * invisible to runtime reflection.
 */
public class Annotations {

    public @interface Nullable {
    }

    public @interface Keep {
    }

    public @interface Hidden {
    }

    public @interface Internal {
    }

    public @interface Pattern {
    }

    public @interface Deprecated {
    }

    public @interface Experimental {
    }

    public @interface Tagged {
    }

    public @interface Annotated {
    }

    public @interface Versioned {
    }

    public @interface Documented {
    }

    public @interface Ignored {
    }

    public @interface Required {
    }

    public @interface Optional {
    }

    public @interface Default {}
}
