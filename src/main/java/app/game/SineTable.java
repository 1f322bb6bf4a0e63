package app.game;

public final class SineTable {
    /**
     * Returns count values of amplitude * sin(angle), the angles spread evenly from fromDegrees to
     * toDegrees, both included.
     */
    public static int[] computeSineValues(int count, int amplitude, int fromDegrees, int toDegrees) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            double degrees = fromDegrees + (toDegrees - fromDegrees) * (double) i / (count - 1);
            values[i] = (int) (amplitude * Math.sin(Math.toRadians(degrees)));
        }
        return values;
    }
}
