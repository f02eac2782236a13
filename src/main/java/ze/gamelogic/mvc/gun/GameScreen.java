/*
 * Builds the play area: a layer stack for background, game objects, an overlay holding the target
 * bar, and the gun, plus the field bounds that balls and aiming use. The constructor reads the map
 * file once, while resetLevel, run at each level start, empties the game layer's groups and spawns
 * a fresh pipe level, ball chain and gun. showCombo turns a combo count into points on
 * GameController and an animated label.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;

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

public class GameScreen extends BaseGroup {

    /**
     * Loaded when the class is initialized; Ball and the screen's images look up their regions in
     * it.
     */
    public static TextureAtlas atlas = FontLoader.loadAtlas("gameAtlas");

    public static GameScreen instance;

    public Group bgLayer;
    public Group gameLayer;
    public Group mapGroup;
    public Group targetGroup;
    public Group spawnGroup;
    public Group uiLayer;
    public Group hudLayer;

    Image backgroundImage;
    Group comboLabel;

    ListMapInfo mapInfo;

    public GameScreen(Group parent) {
        instance = this;
        parent.addActor(this);

        bgLayer = new Group();
        gameLayer = new Group();
        mapGroup = new Group();
        targetGroup = new Group();
        spawnGroup = new Group();
        uiLayer = new Group();
        hudLayer = new Group();

        // Children draw in insertion order, so game objects appear over the background and the gun
        // over everything.
        addActor(bgLayer);
        addActor(gameLayer);
        addActor(uiLayer);
        addActor(hudLayer);

        gameLayer.addActor(mapGroup);
        gameLayer.addActor(targetGroup);
        // spawnGroup is added after targetGroup, so the pipe's hole image draws over the ball
        // chain.
        gameLayer.addActor(spawnGroup);

        createBackground();
        createTarget();

        loadMap();

        // The bounds are zero until this runs; AimLine and Ball read them later.
        computeBounds();
    }

    public float leftBound, rightBound, topBound, bottomBound;

    private void computeBounds() {
        // Inset from the scene edges: on a 720 by 1280 scene, left and right are -295 and 295, top
        // and bottom 510 and -510.
        leftBound = -SceneManager.getWidth()/2+Ball.ballWidth;
        rightBound = -leftBound;
        topBound = SceneManager.getHeight()/2-Ball.ballWidth*2;
        bottomBound = -topBound;
    }

    public TargetBar targetBar;

    private void createTarget() {
        targetBar = new TargetBar();
        uiLayer.addActor(targetBar);
        targetBar.setPosition(0, SceneManager.getHeight()/2 - 100);
    }

    public void createBackground() {
        Image bg1 = new Image(Platform.findAtlasRegion(atlas, "PLAY_bg 1"));
        bgLayer.addActor(bg1);
        bgLayer.setPosition(0,0,Align.center);

        ActorUtils.fillScreen(bg1);

        backgroundImage = new Image(Platform.findAtlasRegion(atlas, "PLAY_bg 2"));
        uiLayer.addActor(backgroundImage);

        ActorUtils.fillScreen(backgroundImage);
        backgroundImage.setPosition(0,0,Align.center);

        // With touch disabled, input passes through the overlay to the layers below it.
        uiLayer.setTouchable(Touchable.disabled);
    }



    public void resetLevel() {
        // Each child of gameLayer is cast to Group; the map, target and spawn groups are emptied
        // but kept.
        for(Actor group : gameLayer.getChildren()) {
            ((Group)group).clearChildren();
        }
        if(BallChain.instance != null) {
            // Clears actions on the previous chain before spawnTarget replaces BallChain.instance.
            BallChain.instance.clearActions();
        }




        spawnPipes();
        spawnTarget();
        createHud();

        SoundManager.playSound("Balls Roll Out Loop.mp3");
    }

    private void createHud() {
        hudLayer.clearChildren();
        GunActor gun = new GunActor();
        hudLayer.addActor(gun);
    }

    void loadMap() {
        String str = Gdx.files.internal("mapData/map.txt").readString();
        Json json = new Json();
        mapInfo = json.fromJson(ListMapInfo.class, str);
    }

    void spawnPipes() {
        ListPipeInfo startInfo = mapInfo.listMapInfo.random();
        ListPipeInfo endInfo =   mapInfo.listMapInfo.random();

        PipeLevel level = new PipeLevel(endInfo);
        mapGroup.addActor(level);
        spawnGroup.addActor(level.holeImage);
    }

    private void spawnTarget() {
        // The argument grows with the level: level 1 passes 41.
        BallChain chain = new BallChain(TargetModel.instance.level+40);
        targetGroup.addActor(chain);
    }

    public void showCombo(int c) {
        // A combo of c is worth 2c points, and adding them may itself reach the target and
        // complete the level.
        int pts = 2*c;
        GameController.instance.addPoints(pts);
        // Only one combo label exists at a time; a new combo replaces the one still showing.
        if(comboLabel != null) comboLabel.remove();
        comboLabel = new Group();
        gameLayer.addActor(comboLabel);
        Label label = WidgetFactory.createLabel("x"+c+" COMBO\n+"+pts, Assets.font);
        comboLabel.addActor(label);
        label.setColor(Color.YELLOW);
        label.setPosition(0,0,Align.center);
        comboLabel.setPosition(0,300);
        comboLabel.setScale(0,0);
        comboLabel.getColor().a = 0;

        // Fades in while growing to 1.5x over 0.5 s, settles to 1x, holds 0.5 s, fades out, then
        // removes itself: two seconds in all.
        comboLabel.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.5f), Actions.scaleTo(1.5f,1.5f,0.5f)),
                Actions.scaleTo(1f,1f,0.5f), Actions.delay(0.5f), Actions.fadeOut(0.5f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        comboLabel.remove();
                        return true;
                    }
                }));
        // From a combo of 3 up, the chain also gets the BACK effect.
        if(c >= 3) {
            BallChain.instance.applyEffect(Ball.BallType.BACK, null);
        }

        SoundManager.playSound("Chain.mp3");
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Enter completes the level
        if(Gdx.input.isKeyPressed(Input.Keys.ENTER)) {
            GameController.instance.completeLevel();
        }
    }
}
