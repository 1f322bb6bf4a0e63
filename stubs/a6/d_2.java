// Stand-in for the bundled library's continuation interface: a context and a resume with an outcome.
package a6;

public interface d_2<T> {
	f_2 getContext();

	void c(Object outcome);
}
