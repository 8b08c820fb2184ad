// Stands for kotlin.Deprecated as the compiler puts it on a generated serializer (hidden synthesized declaration).
package unnamed;

public @interface GeneratedDeclaration {
}
