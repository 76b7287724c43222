package measurement;

import java.util.HashMap;
import java.util.Map;

// Stands in for the measurement service: keeps the last screen reported for each package.
public final class MeasurementService implements ScreenReporter {
    public final Map<String, String> screens = new HashMap<>();

    @Override
    public void reportScreen(long id, String name, String className, String packageName) {
        this.screens.put(packageName, id + " " + name + " " + className);
    }
}
