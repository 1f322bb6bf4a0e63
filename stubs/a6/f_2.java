// Stand-in for the bundled library's context interface: elements looked up by key.
package a6;

public interface f_2 {
	<E extends b_2> E get(c_2<E> key);

	interface b_2 {
	}

	final class c_2<E extends b_2> {
	}
}
