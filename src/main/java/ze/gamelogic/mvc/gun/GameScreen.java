package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.f.a.a.a;
import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;

import ze.core.manager.BaseGroup;
import ze.core.manager.FontLoader;
import ze.core.manager.SceneManager;
import ze.core.manager.SoundManager;
import ze.gamegdx.Assets;
import ze.gamegdx.Platform;
import ze.gamegdx.ui.helper.ActorUtils;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.model.ListMapInfo;
import ze.gamelogic.mvc.model.ListPipeInfo;
import ze.gamelogic.mvc.model.TargetModel;

/**
 * Layers are added bg, game, ui, hud, so each layer draws over the ones added before it.
 */
public class GameScreen extends BaseGroup {

    /**
     * The atlas loads when the class initialises and is shared through this field by Ball and the
     * other game actors.
     */
    public static l atlas = FontLoader.loadAtlas("gameAtlas");

    public static GameScreen instance;

    public e bgLayer;
    public e gameLayer;
    public e mapGroup;
    public e targetGroup;
    public e spawnGroup;
    public e uiLayer;
    public e hudLayer;

    com.badlogic.gdx.f.a.b.d backgroundImage;
    com.badlogic.gdx.f.a.e comboLabel;

    ListMapInfo mapInfo;

    /**
     * computeBounds runs last, so the bounds that Ball and AimLine read are set only once
     * construction finishes.
     */
    public GameScreen(e parent) {
        instance = this;
        parent.b(this);

        bgLayer = new e();
        gameLayer = new e();
        mapGroup = new e();
        targetGroup = new e();
        spawnGroup = new e();
        uiLayer = new e();
        hudLayer = new e();

        b(bgLayer);
        b(gameLayer);
        b(uiLayer);
        b(hudLayer);

        gameLayer.b(mapGroup);
        gameLayer.b(targetGroup);
        gameLayer.b(spawnGroup);

        createBackground();
        createTarget();

        loadMap();

        computeBounds();
    }

    public float leftBound, rightBound, topBound, bottomBound;

    /**
     * The play area is centred on the origin, inset one ball width at the sides and two at top and
     * bottom. A 720×1280 screen gives left -295, right 295, top 510 and bottom -510.
     */
    private void computeBounds() {
        leftBound = -SceneManager.getWidth()/2+Ball.ballWidth;
        rightBound = -leftBound;
        topBound = SceneManager.getHeight()/2-Ball.ballWidth*2;
        bottomBound = -topBound;
    }

    public TargetBar targetBar;

    private void createTarget() {
        targetBar = new TargetBar();
        uiLayer.b(targetBar);
        targetBar.a(0, SceneManager.getHeight()/2 - 100);
    }

    public void createBackground() {
        com.badlogic.gdx.f.a.b.d bg1 = new com.badlogic.gdx.f.a.b.d(Platform.findAtlasRegion(atlas, "PLAY_bg 1"));
        bgLayer.b(bg1);
        bgLayer.a(0,0,Align.center);

        ActorUtils.fillScreen(bg1);

        backgroundImage = new com.badlogic.gdx.f.a.b.d(Platform.findAtlasRegion(atlas, "PLAY_bg 2"));
        uiLayer.b(backgroundImage);

        ActorUtils.fillScreen(backgroundImage);
        backgroundImage.a(0,0,Align.center);

        uiLayer.a(i.disabled);
    }



    /**
     * Removes the previous level's actors, then rebuilds pipes, chain and HUD.
     */
    public void resetLevel() {
        for(b_2 chain : gameLayer.C()) {
            ((e)chain).B();
        }
        if(BallChain.instance != null) {
            BallChain.instance.b();
        }




        spawnPipes();
        spawnTarget();
        createHud();

        SoundManager.playSound("Balls Roll Out Loop.mp3");
    }

    private void createHud() {
        // The HUD is cleared first so only one GunActor exists per level.
        hudLayer.B();
        GunActor gun = new GunActor();
        hudLayer.b(gun);
    }

    void loadMap() {
        // The map file is read once, and each level picks from the parsed list.
        String str = f_2.e.b("mapData/map.txt").o();
        Json json = new Json();
        mapInfo = json.fromJson(ListMapInfo.class, str);
    }

    void spawnPipes() {
        ListPipeInfo startInfo = mapInfo.listMapInfo.random();
        ListPipeInfo endInfo =   mapInfo.listMapInfo.random();

        PipeLevel level = new PipeLevel(endInfo);
        mapGroup.b(level);
        spawnGroup.b(level.holeImage);
    }

    private void spawnTarget() {
        // The argument grows with level: 41 at level 1 and 50 at level 10.
        BallChain target = new BallChain(TargetModel.instance.level*1+40);
        targetGroup.b(target);
    }

    public void showCombo(int c) {
        int pts = 2*c;
        GameController.instance.addPoints(pts);
        GameController.instance.addPoints(pts);
        if(comboLabel != null) comboLabel.a();
        comboLabel = new e();
        gameLayer.b(comboLabel);
        com.badlogic.gdx.f.a.b.e label = WidgetFactory.createLabel("x"+c+" COMBO\n+"+pts, Assets.font);
        comboLabel.b(label);
        label.a(com.badlogic.gdx.graphics.b.s);
        label.a(0,0,Align.center);
        comboLabel.a(0,300);
        comboLabel.e(0,0);
        comboLabel.v().L = 0;

        comboLabel.a(a.a(a.b(a.c(0.5f), a.a(1.5f,1.5f,0.5f)),
                a.a(1f,1f,0.5f), a.d(0.5f), a.b(0.5f), new a_2() {
                    @Override
                    public boolean a(float delta) {
                        comboLabel.a();
                        return true;
                    }
                }));
        // A combo of 3 or more also triggers the BACK effect on the chain.
        if(c >= 3) {
            BallChain.instance.applyEffect(Ball.BallType.BACK, null);
        }

        SoundManager.playSound("Chain.mp3");
    }

    @Override
    public void a(float delta) {
        super.a(delta);

        // key code 66 is Enter: completes the level
        if(f_2.d.c(66)) {
            GameController.instance.completeLevel();
        }
    }
}
