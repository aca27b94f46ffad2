package meta;

import org.intellij.lang.annotations.Pattern;

/**
 * The regex accepts one Java identifier start character followed by any part characters, e.g.
 * "_a1" but not "1a".
 */
@Pattern(
        "\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*"
)
public @interface JavaIdentifier {
}
