package ze.gamelogic.mvc.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TargetModelTest {

    @Test
    void targetGrowsTwentyPerLevel() {
        TargetModel model = new TargetModel(1);
        assertEquals(70, model.target);
        model.nextLevel();
        assertEquals(2, model.level);
        assertEquals(90, model.target);
        model.setLevel(3);
        assertEquals(110, model.target);
        assertSame(model, TargetModel.instance);
    }
}
