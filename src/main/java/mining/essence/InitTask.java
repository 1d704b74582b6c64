/*
 * Calls process on the shared PouchFiller only while its essence count equals -1, returning true
 * when it does so and false otherwise without acting.
 */
package mining.essence;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Initialization")
public class InitTask extends Task {

    private final PouchFiller gameState;

    /**
     * Index 0 holds -1, the essence count that triggers processing; indexes 1 and 2 give false and
     * true.
     */
    private static int[] constants;

    @Override
    public boolean run() {
        // Any count other than -1, including 0, skips processing.
        if (intsNotEqual(gameState.getEssenceCount(), constants[0])) {
            return constants[1] != 0;
        }
        gameState.process();
        return constants[2] != 0;
    }

    @Inject
    public InitTask(PouchFiller gameState) {
        this.gameState = gameState;
    }

    private static void initInts() {
        constants = new int[3];
        constants[0] = -1;
        constants[1] = 0;
        constants[2] = 1;
    }

    private static boolean intsNotEqual(int i, int i1) {
        return i != i1;
    }

    static {
        initInts();
    }
}
