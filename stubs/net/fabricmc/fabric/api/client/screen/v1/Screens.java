// Stand-in for Fabric API's Screens: a screen's widgets, as a list that adds to the screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.AbstractList;
import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    public static List<class_339> getButtons(class_437 screen) {
        return new AbstractList<>() {
            private List<class_339> widgets() {
                return screen.method_25396().stream().filter(class_339.class::isInstance).map(class_339.class::cast).toList();
            }

            @Override
            public class_339 get(int index) {
                return widgets().get(index);
            }

            @Override
            public int size() {
                return widgets().size();
            }

            // This list ignores the index and appends to the screen's children. It also does not
            // support remove or set, which throw from AbstractList. Fabric API's list supports
            // those.
            @Override
            public void add(int index, class_339 widget) {
                screen.method_25396().add(widget);
            }
        };
    }
}
