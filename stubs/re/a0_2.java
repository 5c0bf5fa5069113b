// Stands in for maps-compose's MapNode under an obfuscated name.
package re;

public interface a0_2 {
}
