// Stand-in for the bundled library's marker type of a companion's constructor.
package j6;

public final class e_2 {
}
