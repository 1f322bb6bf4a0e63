// Stand-in for the bundled library's stack frame interface.
package c6;

public interface d_2 {
	d_2 b();

	StackTraceElement getStackTraceElement();
}
