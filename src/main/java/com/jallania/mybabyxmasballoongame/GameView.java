/*
 * Runs a touch game where balloons float across a bitmap background, pop when tapped, and are then
 * reused as fresh balloons. Balloon bitmaps are generated at random in spawnBalloon, and the
 * screen size from onSizeChanged sets their positions. onDraw hands each frame to the current
 * Drawer: GameDrawer draws everything and calls invalidate to request the next frame, while
 * EmptyDrawer draws nothing and so stops the loop. The host must call resume to start drawing and
 * to enable touch; pause and release switch back to EmptyDrawer.
 */
package com.jallania.mybabyxmasballoongame;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.game.AdManager;
import app.game.AssetBitmaps;
import app.game.SineTable;
import hud.Overlay;
import sprites.Balloon;
import sprites.Burst;
import sprites.Character;

import java.io.IOException;
import java.util.ArrayList;

/**
 * View with rising balloons that pop on touch, releasing a character and a burst effect.
 */
public class GameView extends View {
    private int screenWidth, screenHeight;

    private int strokeWidth;
    private Bitmap background;
    private Rect bgDstRect;
    private Rect bgSrcRect;

    private int speedMin;
    private int speedMax;
    private SoundPool soundPool;
    /**
     * Character images per pop; each slot has two sound variants, so soundIds holds twice as many
     * entries.
     */
    private final int charSlots = 5;
    private int[] soundIds;
    private TouchHandler touchHandler;
    private GameDrawer gameDrawer;
    private EmptyDrawer emptyDrawer;
    private Drawer drawer;
    private long startTime;
    private int frameCount;

    private Balloon[] balloons = null;
    private int balloonCount;
    private Bitmap[] characters = null;
    private ArrayList<Character> sprites;
    private ArrayList<Character> spentSprites;
    private ArrayList<Burst> effects;
    private ArrayList<Burst> spentEffects;
    private int effectSize;
    private int effectLife;

    private int objMax;
    private int objMin;
    private int objRange;
    private Bitmap[] skins = null;
    private Rect skinRect;
    private int yStep;
    private int[] yOffsets;
    private int touchSoundId;
    private Overlay overlay;
    private VibeCallback vibeCallback = null;


    public interface VibeCallback {
        void vibrate();
    }


    public GameView(Context ctx, AttributeSet as) {
        super(ctx, as);
        this.setWillNotDraw(false);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.strokeSize);
        // Clamped to at least 1 so every balloon gets a nonzero speed.
        speedMin = Math.max(1, getResources().getDimensionPixelSize(R.dimen.speedMin));
        speedMax = getResources().getDimensionPixelSize(R.dimen.speedMax);
        effectSize = getResources().getDimensionPixelSize(R.dimen.sizeEffect);
        effectLife = getResources().getDimensionPixelSize(R.dimen.sizeD);
        objMax = getResources().getDimensionPixelSize(R.dimen.objMax);
        objMin = getResources().getDimensionPixelSize(R.dimen.objMin);
        // Used as the exclusive upper bound of balloon height: width is in [objMin,
        // objMin+objMax), so objRange - width is always positive.
        objRange = objMax + objMin;
        skins = new Bitmap[4];
        for (int i = 0; i < skins.length; i++) skins[i] = AssetBitmaps.loadBitmap("objskin" + i);
        // The source rectangle comes from the first skin and is used for whichever skin is drawn.
        skinRect = new Rect(0, 0, skins[0].getWidth(), skins[0].getHeight());
        balloonCount = getResources().getInteger(R.integer.objTotal);
        balloons = new Balloon[balloonCount];
        characters = new Bitmap[charSlots];
        // Slot i's base sound goes to soundIds[i] and its variant to soundIds[i + charSlots]; an
        // IOException on a slot's base file also skips its variant.
        soundPool = new SoundPool(charSlots * 2, AudioManager.STREAM_MUSIC, 0);
        soundIds = new int[charSlots * 2];
        int size_char = getResources().getDimensionPixelSize(R.dimen.sizeChar);
        for (int i = 0; i < charSlots; i++) {
            characters[i] = AssetBitmaps.loadScaledBitmap("char" + i, size_char, size_char);
            try {
                try (AssetFileDescriptor fd = getResources().getAssets().openFd("char" + i + ".ogg")) {
                    soundIds[i] = soundPool.load(fd, 1);
                }
                try (AssetFileDescriptor fd = getResources().getAssets().openFd("char" + i + "_1.ogg")) {
                    soundIds[i + charSlots] = soundPool.load(fd, 1);
                }
            } catch (IOException e) {
                AdManager.logError(e);
            }
        }
        try (AssetFileDescriptor fd = getResources().getAssets().openFd("touch.ogg")) {
            touchSoundId = soundPool.load(fd, 1);
        } catch (IOException e) {
            AdManager.logError(e);
        }
        sprites = new ArrayList<>();
        spentSprites = new ArrayList<>();
        effects = new ArrayList<>();
        spentEffects = new ArrayList<>();
        yOffsets = SineTable.computeSineValues(30, size_char, 180, 360);
        // The falling step after the bounce is 1.3 times the last bounce step, e.g. final offsets
        // 40 and 48 give (int)(8*1.3) = 10 pixels per frame.
        yStep = (int) ((yOffsets[yOffsets.length - 1] - yOffsets[yOffsets.length - 2]) * (float) 1.3);
        touchHandler = new TouchHandler();
        gameDrawer = new GameDrawer();
        emptyDrawer = new EmptyDrawer();
    }

    /**
     * Colour cycle state: each getBgColor call moves bgStep from one channel to the next, starting
     * from red 0, green 255, blue 255.
     */
    int bgRed = 0, bgGreen = 255, bgBlue = 255, bgStep = 2, bgPhase = 0;

    private int getBgColor() {
        switch (bgPhase) {
            case 0:
                bgRed += bgStep;
                bgGreen -= bgStep;
                // Red reaches 256 after 128 steps of 2; the clamp sets the channels to exact
                // values before the phase changes, so Color.rgb never gets out-of-range input.
                if (bgRed > 255) {
                    bgRed = 255;
                    bgGreen = 0;
                    bgPhase = 1;
                }
                break;
            case 1:
                bgGreen += bgStep;
                bgBlue -= bgStep;
                if (bgGreen > 255) {
                    bgGreen = 255;
                    bgBlue = 0;
                    bgPhase = 2;
                }
                break;
            case 2:
                bgBlue += bgStep;
                bgRed -= bgStep;
                if (bgBlue > 255) {
                    bgBlue = 255;
                    bgRed = 0;
                    bgPhase = 0;
                }
                break;
        }
        return Color.rgb(bgRed, bgGreen, bgBlue);
    }

    private int getRandomColor() {
        return Color.HSVToColor(new float[]{(float) Math.random() * 360, 1, 1});
    }

    private void popBalloon(Balloon b) {
        if (vibeCallback != null) vibeCallback.vibrate();
        // Picks from 2*charSlots values, so half the pops release a character; a pick below
        // charSlots selects the image, and a coin flip adds charSlots to choose its sound variant.
        int sound = (int) (Math.random() * soundIds.length);
        if (sound < charSlots) {
            try {
                soundPool.play(soundIds[sound + ((int) (Math.random() * 2)) * charSlots], 1.0f, 1.0f, 0, 0, 1.0f);
            } catch (Exception e) {
            }
            // Centres the character horizontally on the balloon, starting at the balloon's top.
            sprites.add(new Character(characters[sound],
                    b.x + (b.width() - characters[sound].getWidth()) / 2, b.y));
        }
        try {
            soundPool.play(touchSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        effects.add(new Burst(b.x + b.width() / 2, b.y + b.height() / 2, effectSize, effectLife));
        // The popped balloon is reused straight away as a new balloon starting at the bottom edge.
        spawnBalloon(b, screenHeight);
    }

    private void spawnBalloon(Balloon b, int y) {
        int width = (int) (Math.random() * objMax) + objMin;
        // Height ranges from width up to objRange, so balloons are round or taller than wide; e.g.
        // objMin 40, objMax 60, width 70 gives height in [70, 100).
        int height = (int) (Math.random() * (objRange - width)) + width;
        int xPos = (int) (Math.random() * (screenWidth - width));
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        // About one balloon in five gets a three-colour gradient rotated 30 degrees; the rest get
        // one random solid hue.
        if (Math.random() > 0.8) {
            int[] colors = {getRandomColor(), getRandomColor(), getRandomColor()};
            Matrix m = new Matrix();
            m.postRotate(-30);
            Shader shader = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(m);
            p.setShader(shader);
        } else {
            p.setColor(getRandomColor());
        }
        // For width 80: lobeWidth 40, quarter 20, eighth 10, lobeMargin 30, so the knot spans x
        // 30..50, centred on the balloon.
        int lobeWidth = width / 2, quarterOfWidth = lobeWidth / 2, eighthOfWidth = (int) (lobeWidth / 4f);
        int lobeHeight = height / 3, lobeMargin = (int) (width * .375f);
        int bottomMargin = eighthOfWidth * 2;
        // Body, knot and string are drawn into one bitmap; the string hangs below the body.
        Bitmap bmp = Bitmap.createBitmap(width, height + lobeHeight, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmp);
        RectF oval = new RectF(0f, 0f, width, height);
        c.drawArc(oval, 0f, 360f, false, p);
        // A random skin is stretched over the filled oval to shade the body.
        c.drawBitmap(skins[(int) (Math.random() * skins.length)], skinRect, oval, null);
        oval.set(lobeMargin, height - eighthOfWidth, lobeMargin + quarterOfWidth, height + eighthOfWidth);
        c.drawArc(oval, 45f, 90f, true, p);
        // Clears the gradient so the bow and string are stroked in a single solid colour.
        p.setShader(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(getRandomColor());
        p.setStrokeWidth(strokeWidth);
        Path lobe1 = new Path();
        lobe1.moveTo(lobeWidth, height);
        // The two cubics loop left and right of the knot point to form a small bow, and the quad
        // then runs to the bitmap's bottom edge at a random x within the knot's width.
        lobe1.cubicTo(quarterOfWidth, height, quarterOfWidth, height + bottomMargin, lobeWidth, height);
        lobe1.cubicTo(lobeWidth + quarterOfWidth, height, lobeWidth + quarterOfWidth, height + bottomMargin, lobeWidth, height);
        lobe1.quadTo((float) (Math.random() * quarterOfWidth + lobeMargin), height + lobeHeight / 2f,
                (float) (Math.random() * quarterOfWidth + lobeMargin), bmp.getHeight());
        c.drawPath(lobe1, p);
        // Speed lies in [speedMin, speedMin + speedMax).
        b.reset(bmp, height, xPos, y, (int) (Math.random() * speedMax) + speedMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawer.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        screenHeight = height;
        screenWidth = width;
        // Updated on every resize, while the background bitmap and bgSrcRect keep the first size,
        // so later sizes stretch the first render.
        bgDstRect = new Rect(0, 0, width, height);
        // Runs once: the overlay, background and balloons are built on the first layout.
        if (background == null) {
            overlay = new Overlay(getContext(), width, height);
            Bitmap bg = AssetBitmaps.loadBitmap("bg");
            background = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
            bgSrcRect = new Rect(0, 0, width, height);
            Canvas canvas = new Canvas(background);
            // Takes the larger ratio so the image covers the whole screen and is cropped, centred
            // horizontally and top-aligned; e.g. a 1000x1000 image on 1080x1920 scales by 1.92 and
            // shifts left by 420.
            float sx = Math.max((float) screenWidth / bg.getWidth(), (float) screenHeight / bg.getHeight());
            Matrix m = new Matrix();
            m.postScale(sx, sx);
            m.postTranslate((screenWidth - sx * bg.getWidth()) / 2, 0);
            canvas.drawBitmap(bg, m, null);
            bg.recycle();
            for (int i = 0; i < balloonCount; i++) {
                balloons[i] = new Balloon();
                // Starting heights are spread at random so balloons do not all enter together.
                spawnBalloon(balloons[i], (int) (Math.random() * screenHeight));
            }
        }
    }

    public void release() {
        // Switched first so a frame drawn later does not touch the recycled bitmaps or the
        // released pool.
        drawer = emptyDrawer;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        try {
            for (Balloon balloon : balloons) balloon.recycle();
        } catch (Exception e) {
        }
        try {
            for (Bitmap bitmap : skins) if (bitmap instanceof Bitmap) bitmap.recycle();
        } catch (Exception e) {
        }
        try {
            if (background instanceof Bitmap) background.recycle();
        } catch (Exception e) {
        }
        try {
            for (Bitmap bitmap : characters) if (bitmap instanceof Bitmap) bitmap.recycle();
        } catch (Exception e) {
        }
    }

    public void pause() {
        this.setOnTouchListener(null);
        // EmptyDrawer never calls invalidate, so the frame loop stops until resume.
        drawer = emptyDrawer;
    }

    public void setVibeCallback(VibeCallback vibeCallback) {
        this.vibeCallback = vibeCallback;
    }

    public void resume() {
        frameCount = 0;
        startTime = System.currentTimeMillis();
        drawer = gameDrawer;
        this.setOnTouchListener(touchHandler);
        // Starts the loop that GameDrawer keeps going with invalidate.
        this.invalidate();
    }

    class TouchHandler implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pointer-down events let extra fingers pop balloons during a multi-touch gesture;
            // getActionIndex picks the finger that just landed.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                int i = event.getActionIndex();
                float x = event.getX(i);
                float y = event.getY(i);
                // Searches from the last balloon because it is drawn last and appears on top; only
                // that one balloon pops per touch.
                for (i = balloonCount; i > 0; ) {
                    Balloon b = balloons[--i];
                    if (x > b.x && y > b.y && x < b.x + b.width() && y < b.y + b.height()) {
                        popBalloon(b);
                        break;
                    }
                }
            }
            // Returns true for every event so the view keeps receiving the rest of the gesture.
            return true;
        }
    }

    interface Drawer {
        void draw(Canvas canvas);
    }

    class GameDrawer implements Drawer {
        @Override
        public void draw(Canvas canvas) {
            frameCount++;
            // Density 0 turns off density scaling, so bitmaps are drawn at their pixel size.
            canvas.setDensity(0);
            canvas.drawBitmap(background, bgSrcRect, bgDstRect, null);
            for (Balloon balloon : balloons) {
                // A balloon whose draw returns true is reset at the bottom edge.
                if (balloon.draw(canvas)) spawnBalloon(balloon, screenHeight);
            }
            for (Character s : sprites) {
                // A sprite first follows the yOffsets bounce one frame at a time, then falls by
                // yStep each frame until it is below the screen.
                if (s.frameIndex == yOffsets.length) {
                    if ((s.y += yStep) > screenHeight) spentSprites.add(s);
                    else canvas.drawBitmap(s.getBitmap(), s.x, s.y, null);
                } else {
                    canvas.drawBitmap(s.getBitmap(), s.x, s.y + yOffsets[s.frameIndex++], null);
                }
            }
            while (spentSprites.size() != 0) sprites.remove(spentSprites.remove(0));
            for (Burst s : effects) {
                if (s.drawFrame(canvas)) spentEffects.add(s);
            }
            while (spentEffects.size() != 0) effects.remove(spentEffects.remove(0));
            overlay.draw(canvas);
            // Requests the next frame, which keeps the animation running.
            GameView.this.invalidate();
        }
    }

    class EmptyDrawer implements Drawer {
        @Override
        public void draw(Canvas canvas) {
        }
    }
}
