package meta;

import Dg.f_2;

/**
 * The regex accepts one Java identifier start character followed by any part characters, e.g.
 * "_a1" but not "1a".
 */
@f_2(
        "\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*"
)
public @interface JavaIdentifier {
}
