/*
 * Runs a two-stage falling-object game: render draws one frame and, through Romeo.draw and
 * Sprite.draw, also moves everything, checks collisions and updates lives, the timer and the stage
 * flags, so drawing and game logic happen in the same step. Stage 0 is an intro screen. In stage 1
 * Romeo dodges bricks and shoes while catching roses until neededRoses are collected. In stage 2
 * the rose slot drops ladder pieces that build a ladder he climbs to win. The flags finished,
 * stageCompleted and finishing decide whether render shows an end screen, a between-stage screen
 * or play. keyPressed steers Romeo, and on end screens it computes totalscore and sets
 * MainCanvas.screenState.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GamePlay
{

    /**
     * Supplies the lamp images and bold font used while drawing.
     */
    MainCanvas owner;
    /**
     * Set on game over (no lives left or timer out) and also after a win; render then shows
     * drawgameover instead of play.
     */
    boolean finished;
    Image backImg;
    Romeo romeo;
    Image[] brickImg;
    Image[] roseImg;
    Image[] shoeImg;
    Image[] ladderImg;
    Image digitImg;
    /**
     * Frames since Romeo was last hit; a hit resets it to 0 and render counts it up to end the
     * blink.
     */
    int blinkcounter = 0;
    /**
     * Slots 0-3 hold hazards and slot 4 holds the rose in stage 1 or the ladder piece in stage 2.
     */
    Sprite[] sprites = new Sprite[5];
    /**
     * 0 is the intro screen, 1 the rose stage, 2 the ladder stage.
     */
    int stage;
    /**
     * Romeo's hit box, positioned by Romeo.draw and read by every Sprite.draw collision test.
     */
    Rect rect1;
    int neededRoses = 10;
    /**
     * True while a between-stage screen is showing, including the intro that init() opens; render
     * then calls drawstagecompleted instead of play.
     */
    boolean stageCompleted;
    int collectedRoses;
    int lives;
    Image heartImg;
    Image completeImg;
    /**
     * Set once Romeo reaches the top with the full ladder; render counts 20 more frames before
     * setting finished, and drawgameover shows the win screens while this stays true.
     */
    boolean finishing;
    /**
     * Ladder pieces caught in stage 2, from 0 up to 15.
     */
    int stage2pieces;
    /**
     * Height in pixels added to rectFullLadder for each caught piece.
     */
    int ladderDistance = 30;
    /**
     * Area that switches a standing Romeo to CLIMB once at least three pieces are caught.
     */
    Rect rectFullLadder;
    /**
     * X position where the ladder pieces and the climbing Romeo are drawn.
     */
    int ladderPosition = 106;
    /**
     * Milliseconds left in the stage; the time bonus is timer / 1000.
     */
    long timer;
    int stageAnimationCounter;
    /**
     * Stage 1 score; init(2) leaves it alone, so it carries into totalscore and is the value
     * checkhiscore compares.
     */
    static int score;
    static int totalscore;
    /**
     * Frames counted on the intro and transition screens, and after finishing.
     */
    int stagecounter;
    /**
     * When true, the end screens show a save prompt and the first confirm key clears it.
     */
    static boolean hiscore;
    static boolean hiscorechecked;
    private static Random rgen = new Random();
    /**
     * Frame counter that makes the two lamp images flicker.
     */
    int lampCounter = 0;
    /**
     * Frame counter for the blinking PRESS JOYSTICK prompt.
     */
    int blinktime;


    /**
     * Allocates the four-frame image arrays and Romeo before loadImg runs, because loadImg fills
     * those arrays and then builds sprites whose hit boxes read the image sizes. A failed
     * background load is only printed, so loadImg still runs.
     */
    public GamePlay(MainCanvas owner)
    {
        this.owner = owner;
        brickImg = new Image[4];
        roseImg = new Image[4];
        shoeImg = new Image[4];
        ladderImg = new Image[4];
        romeo = new Romeo();
        try
        {
            backImg = Image.createImage("/pics/bg1.png");
        }
        catch (Exception e)
        {
            System.out.println("exception loading images in class GamePlay" + e);
        }
        loadImg();
    }


    /**
     * Draws Romeo and runs his movement state machine; his position, state, direction and climb
     * frame live in the outer fields romeoX, romeoY, romeoState, romeoDirection, climbFrame and
     * climbTicks.
     */
    private final class Romeo
    {
        /**
         * Standing image and left-walk strip, with frames romeoWidth pixels apart.
         */
        Image img1;
        /**
         * Right-walk strip with the same frame spacing.
         */
        Image img2;
        Image[] climbImg = new Image[3];
        /**
         * Current walk frame within the strip.
         */
        int img1index;
        /**
         * While true, render blinks Romeo and skips most of his draw calls.
         */
        boolean hurt;


        /**
         * A failed load is only printed, which leaves the remaining images null.
         */
        Romeo()
        {
            try
            {
                img1 = Image.createImage("/pics/char.png");
                img2 = Image.createImage("/pics/char12.png");
                climbImg[0] = Image.createImage("/pics/climb1.png");
                climbImg[1] = Image.createImage("/pics/climb2.png");
                climbImg[2] = Image.createImage("/pics/climb3.png");
            }
            catch (Exception e)
            {
                System.out.println("Exception loading images in class Romeo" + e);
            }
        }


        /**
         * Places Romeo centred on the bottom edge. On a 240x320 canvas he starts at (97, 250), and
         * rect1 covers only his top half at 40x35.
         */
        final void init()
        {
            romeoState = INI;
            romeoX = MainCanvas.canvasWidth / 2 - romeoWidth / 2;
            romeoY = MainCanvas.canvasHeight - romeoHeight;
            rect1 = new Rect(romeoX, romeoY, romeoWidth - 6, romeoHeight / 2);
            hurt = false;
            img1index = 0;
        }


        /**
         * Key release stops motion: climbing up or down becomes FALL, which holds him on the
         * ladder, and walking becomes INI. CLIMB and FALL are left unchanged.
         */
        final void release()
        {
            if (romeoState == FALLUP || romeoState == FALLDOWN)
            {
                romeoState = FALL;
            }
            else if (romeoState == WALK)
            {
                romeoState = INI;
            }
        }


        /**
         * Only starts from CLIMB or FALL, so Romeo must already be on the ladder to climb.
         */
        final void climbUp()
        {
            if (romeoState == CLIMB || romeoState == FALL)
            {
                romeoState = FALLUP;
            }
        }


        /**
         * Only starts from FALL; at the ladder foot (CLIMB) pressing down does nothing.
         */
        final void climbDown()
        {
            if (romeoState == FALL)
            {
                romeoState = FALLDOWN;
            }
        }


        /**
         * Moves Romeo as well as drawing him, so his position changes only on frames where this
         * runs. It ends by copying the position into rect1, and because render updates sprites
         * before Romeo, collisions use the previous frame's position.
         */
        final void draw(Graphics g)
        {
            if (romeoState == INI)
            {
                // The clip is one frame wide, so only the first frame of img1 shows while
                // standing.
                g.setClip(romeoX, romeoY, romeoWidth - 2, romeoHeight);
                g.drawImage(img1, romeoX, romeoY, Graphics.TOP | Graphics.LEFT);

                // The switch to climbing needs stage 2, at least three pieces, and the hit box
                // overlapping the ladder area.
                if (stage == 2)
                {
                    if (stage2pieces >= 3)
                    {
                        if (rect1.intersects(rectFullLadder))
                        {
                            romeoState = CLIMB;
                        }
                    }
                }
            }
            else if (romeoState == WALK)
            {
                if (romeoDirection == LEFT)
                {
                    g.setClip(romeoX, romeoY, romeoWidth, romeoHeight);
                    // Shifting the strip left by img1index frames puts that frame under the clip
                    // window; the left walk cycles frames 0 to 3.
                    g.drawImage(img1, romeoX - img1index * romeoWidth, romeoY,
                        Graphics.TOP | Graphics.LEFT);
                    img1index++;

                    if (img1index > 3)
                    {
                        img1index = 0;
                    }

                    // The edge is tested before the 11-pixel step (46 / 4), so from x = 1 Romeo
                    // can end at x = -10; the right edge behaves the same way.
                    if (romeoX > 0)
                    {
                        romeoX -= (romeoWidth / 4);
                    }
                }
                else if (romeoDirection == RIGHT)
                {
                    g.setClip(romeoX, romeoY, romeoWidth - 2, romeoHeight);
                    g.drawImage(img2, romeoX - img1index * romeoWidth, romeoY,
                        Graphics.TOP | Graphics.LEFT);
                    img1index++;

                    // The right-walk strip cycles only three frames, 0 to 2.
                    if (img1index > 2)
                    {
                        img1index = 0;
                    }

                    if ((romeoX + romeoWidth) < MainCanvas.canvasWidth)
                    {
                        romeoX += (romeoWidth / 4);
                    }
                }
            }
            else if (romeoState == CLIMB)
            {
                // CLIMB and FALL both show the middle climb frame, with CLIMB drawn 3 pixels
                // lower.
                g.drawImage(climbImg[1], ladderPosition + 5, romeoY + 3,
                    Graphics.TOP | Graphics.LEFT);
            }
            else if (romeoState == FALL)
            {
                g.drawImage(climbImg[1], ladderPosition + 5, romeoY,
                    Graphics.TOP | Graphics.LEFT);
            }
            else if (romeoState == FALLUP)
            {
                // Rises 3 pixels per frame while romeoY + 15 is below the top piece drawn by
                // stage2, at canvasHeight - pieces*15 - 15. With a 320-pixel canvas and 5 pieces
                // the top is 230, so rising stops once romeoY is 215 or less.
                if ((romeoY + 15) > (MainCanvas.canvasHeight - stage2pieces * 15 - 15))
                {
                    romeoY -= 3;
                    climbTicks++;

                    // The climb frame advances every second step and wraps to 0 after frame 2.
                    if (climbTicks % 2 == 0)
                    {
                        climbFrame++;
                    }

                    if (climbFrame > 2)
                    {
                        climbFrame = 0;
                        climbTicks = 0;
                    }

                    // Winning needs all 15 pieces and Romeo at least 238 pixels above the bottom.
                    // On a 320-pixel canvas the climb stops at y 65 and the threshold is 82, so
                    // the win triggers on the way up; totalscore is computed here for the win
                    // screen.
                    if (stage2pieces == 15)
                    {
                        if (romeoY <= (MainCanvas.canvasHeight - 238))
                        {
                            finishing = true;
                            totalscore = (int) ((lives * 10) +
                                (score + (timer / 1000) + (stage2pieces * 50)));
                        }
                    }
                }

                g.drawImage(climbImg[climbFrame], ladderPosition + 5, romeoY,
                    Graphics.TOP | Graphics.LEFT);
            }

            // Descends 3 pixels per frame until Romeo's feet reach the bottom at canvasHeight -
            // romeoHeight, then enters CLIMB at the ladder foot.
            if (romeoState == FALLDOWN)
            {
                if (romeoY < (MainCanvas.canvasHeight - romeoHeight))
                {
                    romeoY += 3;
                    climbTicks++;

                    if (climbTicks % 2 == 0)
                    {
                        climbFrame++;
                    }

                    if (climbFrame > 2)
                    {
                        climbFrame = 0;
                        climbTicks = 0;
                    }
                }
                else
                {
                    romeoState = CLIMB;
                }

                g.drawImage(climbImg[climbFrame], ladderPosition + 5, romeoY,
                    Graphics.TOP | Graphics.LEFT);
            }

            // The walk branches clip to one frame, so the full clip is restored before anything
            // else draws.
            g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
            rect1.x = romeoX;
            rect1.y = romeoY;
        }


        /**
         * Walking starts only from standing or from the ladder foot, so Romeo cannot walk while in
         * FALL, FALLUP or FALLDOWN; moveRight follows the same rule.
         */
        final void moveLeft()
        {
            if (romeoState == INI || romeoState == CLIMB)
            {
                romeoState = WALK;
                romeoDirection = LEFT;
            }
        }


        final void moveRight()
        {
            if (romeoState == INI || romeoState == CLIMB)
            {
                romeoState = WALK;
                romeoDirection = RIGHT;
            }
        }

    }


    /**
     * One falling object whose type picks its image set, spawn area and collision effect: 1 uses
     * brickImg, 2 shoeImg, 3 roseImg and 4 ladderImg.
     */
    private final class Sprite
    {
        /**
         * Top-left position in play coordinates, which render draws shifted up 12 pixels.
         */
        int x;
        int y;
        int type;
        /**
         * 1 drifts right and 2 drifts left, chosen so the object moves toward the other half of
         * the screen.
         */
        int walk;
        /**
         * Animation frame 0 to 3 within the type's image set.
         */
        int index;
        Rect rect;
        /**
         * Frames left in the heart animation after a rose is caught.
         */
        int animcount;
        /**
         * Position where the rose was caught, used as the anchor for the heart animation.
         */
        int rosex;
        int rosey;



        /**
         * A rose spawns on screen in the top eighth and middle third. Other types start above the
         * screen at any x, so on a 320-pixel canvas y lies in -320..0 and they arrive at staggered
         * times. The ladder hit box is 30 wide here, but init, which runs at each stage start,
         * sets it to 25.
         */
        Sprite(int type)
        {
            walk = 0;
            animcount = 0;
            this.type = type;

            if (type == 3)
            {
                y = randomRange(0, MainCanvas.canvasHeight / 8);
                x = randomRange((MainCanvas.canvasWidth / 2) - MainCanvas.canvasWidth / 6,
                        MainCanvas.canvasWidth / 2 + MainCanvas.canvasWidth / 6);
                rect = new Rect(x, y, roseImg[0].getWidth(), roseImg[0].getHeight());
            }
            else
            {
                y = -randomRange(0, MainCanvas.canvasHeight);
                x = randomRange(0, MainCanvas.canvasWidth);
            }

            if (type == 1)
            {
                rect = new Rect(x, y, brickImg[0].getWidth(), brickImg[0].getHeight());
            }
            else if (type == 2)
            {
                rect = new Rect(x, y, shoeImg[0].getWidth(), shoeImg[0].getHeight());
            }
            else if (type == 4)
            {
                rect = new Rect(x, y, 30, ladderImg[0].getHeight());
            }

            // Objects spawned left of centre drift right, the rest drift left.
            if (x < (MainCanvas.canvasWidth / 2))
            {
                walk = 1;
            }
            else
            {
                walk = 2;
            }
        }


        /**
         * Repeats the constructor's spawn logic for the current type; init(int) sets the type
         * before calling this, so the box size and spawn area match the new stage.
         */
        final void init()
        {
            if (type == 3)
            {
                y = randomRange(0, MainCanvas.canvasHeight / 8);
                x = randomRange((MainCanvas.canvasWidth / 2) - MainCanvas.canvasWidth / 6,
                        MainCanvas.canvasWidth / 2 + MainCanvas.canvasWidth / 6);
                rect = new Rect(x, y, roseImg[0].getWidth(), roseImg[0].getHeight());
            }
            else
            {
                y = -randomRange(0, MainCanvas.canvasHeight);
                x = randomRange(0, MainCanvas.canvasWidth);
            }

            if (type == 1)
            {
                rect = new Rect(x, y, brickImg[0].getWidth(), brickImg[0].getHeight());
            }
            else if (type == 2)
            {
                rect = new Rect(x, y, shoeImg[0].getWidth(), shoeImg[0].getHeight());
            }
            else if (type == 4)
            {
                rect = new Rect(x, y, 25, ladderImg[0].getHeight());
            }

            if (x < (MainCanvas.canvasWidth / 2))
            {
                walk = 1;
            }
            else
            {
                walk = 2;
            }
        }


        /**
         * Syncs the hit box to the position being drawn, applies this type's collision effect,
         * then falls 3 pixels, drifts, advances the frame and respawns once below the screen.
         */
        final void draw(Graphics g)
        {
            rect.x = x;
            rect.y = y;

            if (type == 1)
            {
                g.drawImage(brickImg[index], x, y, Graphics.TOP | Graphics.LEFT);

                // Uses rect1 as left by Romeo's previous draw.
                if (rect1.intersects(rect))
                {
                    // Lives never go below zero.
                    if (lives > 0)
                    {
                        lives--;
                    }

                    blinkcounter = 0;
                    romeo.hurt = true;
                    // Pushing the hazard 110 pixels down moves it well past Romeo's 35-pixel-tall
                    // hit box, so the same hit is not counted on the next frame.
                    y += 110;

                    // Losing the last life ends the game.
                    if (lives == 0)
                    {
                        finished = true;
                        MainCanvas.soundPlayer.playGameOver();
                    }
                }
            }
            else if (type == 2)
            {
                g.drawImage(shoeImg[index], x, y, Graphics.TOP | Graphics.LEFT);

                if (rect1.intersects(rect))
                {
                    if (lives > 0)
                    {
                        lives--;
                    }

                    blinkcounter = 0;
                    romeo.hurt = true;
                    y += 110;

                    if (lives == 0)
                    {
                        finished = true;
                        MainCanvas.soundPlayer.playGameOver();
                    }
                }
            }
            else if (type == 3)
            {
                g.drawImage(roseImg[index], x, y, Graphics.TOP | Graphics.LEFT);

                if (rect1.intersects(rect))
                {
                    rosex = x;
                    rosey = y;
                    collectedRoses++;
                    // The same 110-pixel push applies here, and animcount = 10 starts the heart
                    // animation on the following frames.
                    y += 110;
                    animcount = 10;

                    // Returning skips this frame's fall, drift, frame advance and respawn check.
                    return;
                }
                else
                {
                    // Draws the heart through a 10x11 window that rises one pixel per frame as
                    // animcount falls. Alternating the image offset between -20 and -30 shows a
                    // different part of heartImg on odd and even frames.
                    if (animcount > 0)
                    {
                        g.setClip(rosex, (rosey + animcount), 10, 11);

                        if (animcount % 2 == 0)
                        {
                            g.drawImage(heartImg, rosex - 20, rosey + animcount,
                                Graphics.TOP | Graphics.LEFT);
                        }
                        else
                        {
                            g.drawImage(heartImg, rosex - 30, rosey + animcount,
                                Graphics.TOP | Graphics.LEFT);
                        }

                        g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
                        animcount--;

                        // The goal is checked once animcount drops below 2, nine frames after the
                        // catch. Ten roses with 42300 ms and 2 lives left score 42 + 500 + 20 =
                        // 562.
                        if (animcount < 2)
                        {
                            if (collectedRoses >= neededRoses)
                            {
                                stageCompleted = true;
                                score = (int) ((timer / 1000) + (neededRoses * 50) +
                                    (lives * 10));
                                animcount = 0;

                            }
                        }

                    }
                }
            }
            else if (type == 4)
            {
                g.drawImage(ladderImg[index], x, y, Graphics.TOP | Graphics.LEFT);

                // Pieces past the fifteenth are ignored. A caught piece is pushed 410 pixels down
                // to send it toward respawn. The climb area grows 30 pixels per piece from the
                // bottom, so 3 pieces give a 90-pixel-tall area, while stage2 draws those pieces
                // 15 pixels apart.
                if (rect1.intersects(rect))
                {
                    if (stage2pieces < 15)
                    {
                        stage2pieces++;
                        y += 410;
                        rectFullLadder.y = MainCanvas.canvasHeight - stage2pieces * ladderDistance;
                        rectFullLadder.height = stage2pieces * ladderDistance;
                    }
                }
            }

            // The frame cycles 0 to 3.
            index++;
            y += 3;

            // Drift starts only after y passes 10. Ladder pieces drift 1 pixel per frame, bricks
            // and shoes 2, and roses fall straight.
            if (walk == 1)
            {
                if (y > 10)
                {
                    if (type != 3)
                    {
                        if (type == 4)
                        {
                            x += 1;
                        }
                        else
                        {
                            x += 2;
                        }
                    }
                }
            }
            else if (walk == 2)
            {
                if (y > 10)
                {
                    if (type != 3)
                    {
                        if (type == 4)
                        {
                            x -= 1;
                        }
                        else
                        {
                            x -= 2;
                        }
                    }
                }
            }

            if (index > 3)
            {
                index = 0;
            }

            // Once 20 pixels below the screen, the object respawns with a new position and drift
            // using the same spawn rules as init, keeping its type; its rect follows on the next
            // draw.
            if (y > (MainCanvas.canvasHeight + 20))
            {
                if (type == 3)
                {
                    y = randomRange(0, MainCanvas.canvasHeight / 8);
                    x = randomRange((MainCanvas.canvasWidth / 2) - MainCanvas.canvasWidth / 6,
                            MainCanvas.canvasWidth / 2 + MainCanvas.canvasWidth / 6);
                }
                else
                {
                    y = -randomRange(0, MainCanvas.canvasHeight);
                    x = randomRange(0, MainCanvas.canvasWidth);
                }

                if (x < (MainCanvas.canvasWidth / 2))
                {
                    walk = 1;
                }
                else
                {
                    walk = 2;
                }
            }

        }

    }

    /**
     * LEFT and RIGHT are romeoDirection values, and the rest are romeoState values, so INI sharing
     * the value 1 with RIGHT causes no clash.
     */
    final static int LEFT = 0;
    final static int RIGHT = 1;
    /**
     * INI stands, WALK walks, CLIMB waits at the ladder foot, FALLUP climbs, FALLDOWN descends,
     * and FALL holds still on the ladder after a key release.
     */
    final static int INI = 1;
    final static int WALK = 2;
    final static int CLIMB = 3;
    final static int FALLUP = 4;
    final static int FALLDOWN = 5;
    final static int FALL = 6;

    /**
     * romeoWidth is the frame width in the walk strips and sets the 11-pixel walk step;
     * romeoHeight sets the ground line.
     */
    static int romeoWidth = 46;
    static int romeoHeight = 70;
    int romeoX;
    int romeoY;
    int romeoState;
    int romeoDirection;
    /**
     * climbFrame indexes climbImg (0 to 2); climbTicks counts steps since the last wrap.
     */
    int climbFrame;
    int climbTicks;


    /**
     * Loads every four-frame image set plus the digit strip, heart and win image, then builds the
     * sprites last because their constructors read image sizes. A failure anywhere is printed and
     * leaves later images and sprites null.
     */
    private void loadImg()
    {
        try
        {
            brickImg[0] = Image.createImage("/pics/b1.png");
            brickImg[1] = Image.createImage("/pics/b2.png");
            brickImg[2] = Image.createImage("/pics/b3.png");
            brickImg[3] = Image.createImage("/pics/b4.png");

            shoeImg[0] = Image.createImage("/pics/shoe1.png");
            shoeImg[1] = Image.createImage("/pics/shoe2.png");
            shoeImg[2] = Image.createImage("/pics/shoe3.png");
            shoeImg[3] = Image.createImage("/pics/shoe4.png");

            ladderImg[0] = Image.createImage("/pics/l1.png");
            ladderImg[1] = Image.createImage("/pics/l2.png");
            ladderImg[2] = Image.createImage("/pics/l3.png");
            ladderImg[3] = Image.createImage("/pics/l4.png");

            roseImg[0] = Image.createImage("/pics/r1.png");
            roseImg[1] = Image.createImage("/pics/r2.png");
            roseImg[2] = Image.createImage("/pics/r3.png");
            roseImg[3] = Image.createImage("/pics/r4.png");

            digitImg = Image.createImage("/pics/numbers1.png");

            heartImg = Image.createImage("/pics/heart.png");

            completeImg = Image.createImage("/pics/gamewin.png");

            // Stage 1 layout: two bricks, two shoes and a rose; init(2) later retypes slot 4 to a
            // ladder piece.
            sprites[0] = new Sprite(1);
            sprites[1] = new Sprite(1);
            sprites[2] = new Sprite(2);
            sprites[3] = new Sprite(2);
            sprites[4] = new Sprite(3);

        }
        catch (Exception e)
        {
            System.out.println("error loading objects" + e);
        }
    }


    /**
     * Starts a whole new game at the stage 0 intro. Because stageCompleted ends up true, render
     * shows drawstagecompleted, which after 40 frames moves to stage 1 through init(1); the 30
     * lives set here are replaced by 3 at that point.
     */
    final void init()
    {
        stageCompleted = false;
        finishing = false;
        finished = false;
        stagecounter = 0;
        hiscorechecked = false;
        hiscore = false;
        finished = false;
        stageAnimationCounter = 1; //stageAnimationCounter used as a toggle btw 2 screen phases in stage intro
        romeo.init();

        stage = 0; //stage stores the stage or level of the game
        collectedRoses = 0; //counts the number of roses collected by the user
        neededRoses = 10; //number of roses needed to complete the stage
        stageCompleted = true; //a flag to know if stage is completed or not
        lives = 30; //lives are the number of chances for the user to lose on an enemy in any stage
        score = 0; //score gained in stage 1
        totalscore = 0; //total score = (lives + stage 1 score + time + ladder pieces)
    }


    /**
     * Sets lives, timer and sprite types for the given stage. Types are assigned before the
     * sprites' init calls because those pick the spawn area and box size from the type. Romeo is
     * not re-placed, since only init() calls romeo.init, and score is cleared only for stage 1 so
     * it survives into stage 2.
     */
    private void init(int stage)
    {
        hiscorechecked = false;
        hiscore = false;
        stageCompleted = false;
        finishing = false;
        finished = false;
        stagecounter = 0;

        if (stage == 1)
        {
            lives = 3;
            romeo.hurt = false;

            sprites[0].type = 1;
            sprites[1].type = 1;
            sprites[2].type = 2;
            sprites[3].type = 2;
            sprites[4].type = 3;

            // 60000 ms shows as 01:00:00 on the clock.
            timer = 60000;
            score = 0;
        }
        else if (stage == 2)
        {
            lives = 3;
            romeo.hurt = false;

            sprites[0].type = 1;
            sprites[1].type = 1;
            sprites[2].type = 2;
            sprites[3].type = 2;
            sprites[4].type = 4;
            // The climb area starts as a 25x5 strip at the bottom and grows with each caught
            // piece.
            rectFullLadder = new Rect(MainCanvas.canvasWidth / 2 - 5, MainCanvas.canvasHeight - 5, 25, 5);
            // 200000 ms shows as 03:20:00.
            timer = 200000;
            stage2pieces = 0;
            totalscore = 0;
        }
        stageAnimationCounter = 1;//stageAnimationCounter used as a toggle btw 2 screen phases in stage intro
        collectedRoses = 0; //collectedRoses counts the number of roses collected by the user

        for (int i = 0; i < sprites.length; i++)
        {
            sprites[i].init();
        }

    }

    //returns a random number between given low and high
    //used extensively everywhere in the game
    public static int randomRange(int low, int high)
    {
        try
        {
            // Pauses 5 ms before each draw; any exception, including an interrupted sleep or a
            // zero-sized range, falls through to return 20.
            Thread.sleep(5);

            // Shifting right by one clears the sign bit, so the remainder is non-negative and the
            // result lies in low..high inclusive; for 80..160 there are 81 possible values.
            return low + (rgen.nextInt() >>> 1) % (high - low + 1);
        }
        catch (Exception e)
        {
        }

        return 20;
    }

    //computes the score of the 2nd part of the game
    private void comptotalscore()
    {

        // Same formula as at the climb; the timer no longer runs once finished, so it gives the
        // same value. One life, a 562 stage score, 95000 ms left and 15 pieces give 10 + 562 + 95
        // + 750 = 1417.
        totalscore = (int) ((lives * 10) + (score + (timer / 1000) +
            (stage2pieces * 50)));
        checkhiscore();
    }

    //compares the stage 1 score with the lowest saved hiscore
    private static void checkhiscore()
    {
        try
        {
            // Sound is stopped before switching screens on every path.
            MainCanvas.soundPlayer.stopSound();

            // A non-zero score above the last saved entry leads to screen 16; otherwise, or if
            // that entry fails to parse, the menu screen 2 follows.
            if ((score > Integer.parseInt(MainCanvas.playerScores[MainCanvas.SCORE_COUNT - 1])) &&
                (score != 0))
            {
                MainCanvas.menuIndex = 0;
                MainCanvas.screenState = 16;
            }
            else
            {
                MainCanvas.menuIndex = 0;
                MainCanvas.screenState = 2;
            }

        }
        catch (Exception e)
        {
            MainCanvas.menuIndex = 0;
            MainCanvas.soundPlayer.stopSound();
            MainCanvas.screenState = 2;
        }
    }

    //basic first function that is calle to draw all the screen images and text
    public final void render(Graphics g)
    {
        // Fills the 12-pixel top bar behind the clock, icons and hearts, which are drawn
        // untranslated; play objects are drawn with a translate that shifts them up 12 pixels.
        g.setColor(57, 5, 12);
        g.fillRect(0, 0, MainCanvas.canvasWidth, 12);

        g.drawImage(backImg, 0, 0, Graphics.TOP | Graphics.LEFT);

        // lamp1 shows on every fifth frame and lamp2 on one frame in twenty, which makes them
        // flicker.
        if (lampCounter % 5 == 0)
        {
            g.drawImage(owner.lamp1Image, -1, 205, Graphics.TOP | Graphics.LEFT);
        }

        if (lampCounter % 20 == 1)
        {
            g.drawImage(owner.lamp2Image, 216, 204, Graphics.TOP | Graphics.LEFT);
        }

        lampCounter++;

        // finished takes priority over stageCompleted, and play runs only when neither is set.
        if (finished)
        {
            drawgameover(g);
        }
        else if (stageCompleted)
        {
            drawstagecompleted(g);
        }
        else
        {
            // After the winning climb, 20 more frames pass before the win sound plays and the end
            // screen takes over.
            if (finishing)
            {
                stagecounter++;

                if (stagecounter > 20)
                {
                    MainCanvas.soundPlayer.playGameWin();
                    finished = true;
                }
            }

            // The ladder is drawn before sprites and Romeo so they appear over it.
            if (stage == 2)
            {
                g.translate(0, -12);
                stage2(g);
                g.translate(0, 12);
            }

            // Sprites freeze while finishing, so nothing can hit Romeo after the win triggers.
            if (!finished && !stageCompleted)
            {
                if (!finishing)
                {
                    g.translate(0, -12);
                    updateSprites(g);
                    g.translate(0, 12);
                }

                // The timer only decreases inside updateTimeRemaining, so it pauses on every
                // non-play screen.
                updateIcons(g);
                updateTimeRemaining(g);
            }

            g.translate(0, -12);

            // After a hit Romeo is drawn only on blinkcounter 2 and 4, and hurt clears on the
            // sixth call without a draw. Since Romeo.draw also moves him and updates rect1, his
            // position and hit box stay put while he is hidden.
            if (!romeo.hurt)
            {
                romeo.draw(g);
            }
            else
            {
                if (blinkcounter < 5)
                {
                    blinkcounter++;

                    if (blinkcounter % 2 == 0)
                    {
                        romeo.draw(g);
                    }
                }
                else
                {
                    romeo.hurt = false;
                }
            }

            g.translate(0, 12);
        }

        g.translate(0, -12);
    }


    private void stage2(Graphics g)
    {
        // Piece i is drawn at canvasHeight - 15*i - 15; on a 320-pixel canvas, 3 pieces sit at y
        // 290, 275 and 260.
        for (int i = 1; i <= stage2pieces; i++)
        {
            g.drawImage(ladderImg[0], ladderPosition, MainCanvas.canvasHeight - (i * 15) - 15,
                Graphics.TOP | Graphics.LEFT);
        }
    }


    private void drawstagecompleted(Graphics g)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        g.setColor(255, 216, 176);

        // The intro text stays for 41 calls (stagecounter must pass 40) before stage 1 starts.
        if (stage == 0)
        {
            MainCanvas.drawSmallText("Stage 1", (MainCanvas.canvasWidth / 2),
                ((MainCanvas.canvasHeight / 6) + 3 + 20 + 22), g, 1, 1);
            MainCanvas.drawSmallText("Help Romeo to collect", (MainCanvas.canvasWidth / 2),
                ((MainCanvas.canvasHeight / 6) + 3 + 16 + 30 + 22), g, 1, 1);
            MainCanvas.drawSmallText("10 roses for", (MainCanvas.canvasWidth / 2),
                ((MainCanvas.canvasHeight / 6) + 3 + 31 + 30 + 22), g, 1, 1);
            MainCanvas.drawSmallText("the love of ", (MainCanvas.canvasWidth / 2),
                ((MainCanvas.canvasHeight / 6) + 3 + 46 + 30 + 22), g, 1, 1);
            MainCanvas.drawSmallText("his heart.", (MainCanvas.canvasWidth / 2),
                ((MainCanvas.canvasHeight / 6) + 3 + 61 + 30 + 22), g, 1, 1);

            stagecounter++;

            if (stagecounter > 40)
            {
                romeo.hurt = false;
                stageCompleted = false;
                stage++;
                init(stage);
            }

        }
        else if (stage == 1)
        {
            // First phase shows the stage 1 bonuses that add up to score and waits in keyPressed
            // for Next (-6) or Menu (-7). The second phase shows the stage 2 hint for 41 frames,
            // then calls init(2).
            if (stageAnimationCounter == 1)
            {
                MainCanvas.drawSmallText("Stage 1 Cleared", (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 20 + 22), g, 1, 1);
                MainCanvas.drawSmallText("Time Bonus : " + (timer / 1000), (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 16 + 30 + 22), g, 1, 1);
                MainCanvas.drawSmallText("Life bonus : " + (lives * 10), (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 31 + 30 + 22), g, 1, 1);
                MainCanvas.drawSmallText("Roses : " + (neededRoses * 50), (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 46 + 30 + 22), g, 1, 1);
                MainCanvas.drawSmallText("Score : " + (score), (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 61 + 30 + 22), g, 1, 1);

                // Black boxes sit behind the Next and Menu labels at the bottom corners.
                g.setColor(0);
                g.fillRect(2, MainCanvas.canvasHeight - 14, 38, 12);
                g.fillRect((MainCanvas.canvasWidth) - 42, MainCanvas.canvasHeight - 14, 38, 12);
                MainCanvas.drawSmallText("Next", 4, MainCanvas.canvasHeight - 12, g, 2, 1);
                MainCanvas.drawSmallText("Menu", MainCanvas.canvasWidth - 40, MainCanvas.canvasHeight - 12, g, 2, 1);
            }
            else if (stageAnimationCounter != 1)
            {
                MainCanvas.drawSmallText("Well done!!", (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 20 + 22), g, 1, 1);
                MainCanvas.drawSmallText("Collect ladder ", (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 16 + 30 + 22), g, 1, 1);
                MainCanvas.drawSmallText("pieces and make", (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 31 + 30 + 22), g, 1, 1);
                MainCanvas.drawSmallText("your way to ", (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 46 + 30 + 22), g, 1, 1);
                MainCanvas.drawSmallText("your love.", (MainCanvas.canvasWidth / 2),
                    ((MainCanvas.canvasHeight / 6) + 3 + 61 + 30 + 22), g, 1, 1);

                stagecounter++;

                if (stagecounter > 40)
                {
                    stageCompleted = false;
                    stage++;
                    init(stage);
                }
            }
        }
    }


    private void drawgameover(Graphics g)
    {
        // With finishing set this is the win screen: phase 1 shows the score breakdown, and after
        // a confirm key, phase 2 shows either the hiscore prompt or the joystick prompt. Otherwise
        // it is the game-over screen.
        if (finishing)
        {
            if (stageAnimationCounter != 1)
            {
                g.drawImage(completeImg, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(255, 216, 176);

                if (hiscore)
                {
                    g.drawString("Save Hiscore?", (MainCanvas.canvasWidth / 2), MainCanvas.canvasHeight - 30,
                        Graphics.HCENTER | Graphics.TOP);
                    g.drawString("Yes", 2, MainCanvas.canvasHeight - 15, Graphics.TOP | Graphics.LEFT);
                    g.drawString("No", MainCanvas.canvasWidth - 34, MainCanvas.canvasHeight - 15,
                        Graphics.TOP | Graphics.LEFT);
                }
                else if (!hiscore)
                {
                    g.drawString("Press joystick", (MainCanvas.canvasWidth / 2),
                        ((MainCanvas.canvasHeight / 6) + 4 * MainCanvas.canvasHeight / 6) - 1,
                        Graphics.HCENTER | Graphics.TOP);
                }
            }
            else if (stageAnimationCounter == 1)
            {
                g.drawImage(completeImg, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setFont(owner.boldFont);
                g.setColor(0);
                g.drawString("GAME WIN", MainCanvas.canvasWidth / 2, 204,
                    Graphics.HCENTER | Graphics.TOP);
                // The ladder bonus is printed as a fixed 750, which is 15 * 50, because winning
                // needs exactly 15 pieces.
                MainCanvas.drawSmallText("Time bonus : " + (timer / 1000), 84, 238, g, 2, 1);
                MainCanvas.drawSmallText("Life bonus : " + (lives * 10), 65, 250, g, 2, 1);
                MainCanvas.drawSmallText("Ladder bonus : 750", 65, 262, g, 2, 1);
                MainCanvas.drawSmallText("Stage 1 score : " + score, 65, 274, g, 2, 1);
                MainCanvas.drawSmallText("Total score : " + totalscore, 65, 286, g, 2, 1);

                // blinktime values 1 to 9 show the prompt and 10 to 19 hide it before it resets,
                // so the prompt is visible 9 frames out of every 19.
                blinktime++;

                if (blinktime < 10)
                {
                    MainCanvas.drawSmallText("PRESS JOYSTICK", (MainCanvas.canvasWidth / 2),
                        MainCanvas.canvasHeight - 12, g, 1, 1);
                }

                if (blinktime > 18)
                {
                    blinktime = 0;
                }
            }
        }
        else
        {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.setColor(255, 216, 176);
            MainCanvas.drawSmallText("Game Over", (MainCanvas.canvasWidth / 2), 108, g, 1, 1);

            // Losing in stage 2 still shows the stage 1 score carried in score.
            if (stage == 2)
            {
                MainCanvas.drawSmallText("Stage 1 score : " + score, (MainCanvas.canvasWidth / 2), 130,
                    g, 1, 1);
            }

            if (!hiscore)
            {
                blinktime++;

                if (blinktime < 10)
                {
                    MainCanvas.drawSmallText("PRESS JOYSTICK", (MainCanvas.canvasWidth / 2),
                        MainCanvas.canvasHeight - 12, g, 1, 1);
                }

                if (blinktime > 18)
                {
                    blinktime = 0;
                }
            }
        }
    }


    private void updateTimeRemaining(Graphics g)
    {
	//converting time to minutes, seconds and 1/100 seconds
        int m = (int) (timer / 1000) / 60;
        // Splits the remaining milliseconds; 83450 gives m = 1, s = 23, t = 450, shown as 01:23:45
        // with t / 10 as hundredths.
        int s = (int) ((timer) - (m * 60000)) / 1000;
        int t = ((int) (timer) - (m * 60000)) - (s * 1000);
        String timeleft = java.lang.Integer.toString(m);
        String timeleftsecs = java.lang.Integer.toString(s);
        String timeleftmsecs = java.lang.Integer.toString(t / 10);

        if (m < 10)
        {
            timeleft = "0" + timeleft; //appending a zero to a single digit time value
        }

        if (s < 10)
        {
            timeleftsecs = "0" + timeleftsecs;
        }

        if ((t / 10) < 10)
        {
            timeleftmsecs = "0" + timeleftmsecs;
        }

        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(timeleft + ":" + timeleftsecs + ":" + timeleftmsecs, 3, 3,
            Graphics.LEFT | Graphics.TOP);

        // Each call removes 50 ms, so the clock matches real time only if render runs every 50 ms.
        timer = timer - 50;

		//game over scenario if timer reaches 0 secs remaining
        if (timer <= 0)
        {
            finished = true;
            MainCanvas.soundPlayer.playGameOver();
        }
    }


    /**
     * Draws the stage's counter icon and count from the digit strip, then one heart per life at
     * the top right.
     */
    private void updateIcons(Graphics g)
    {
        String dstxt = "";

		// draws corresponding icons depending on the stage
        if (stage == 1)
        {
            g.drawImage(roseImg[1], 3, 20, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            g.drawImage(ladderImg[0], 3, 20, Graphics.TOP | Graphics.LEFT);
        }

        if (stage == 1)
        {
            dstxt = java.lang.Integer.toString(collectedRoses);
        }

        else if (stage == 2)
        {
            dstxt = java.lang.Integer.toString(stage2pieces);
        }

        if (collectedRoses < 10)
        {
            dstxt = "" + dstxt;
        }

        int tw = 40;

        g.setColor(0xffffff);

        // each digit is cut out of the digit strip by clipping
        for (int i = 0; i < dstxt.length(); i++)
        {
            // Each digit is a 6x9 window at tw with the strip shifted left by 6 * digit. A count
            // of 12 draws '1' at tw 40 and '2' at tw 46, both with the strip at x 34.
            g.setClip(tw, 22, 6, 9);
            g.drawImage(digitImg,
                tw - (6 * (Integer.parseInt("" + dstxt.charAt(i)))), 22,
                Graphics.TOP | Graphics.LEFT);
            tw += 6;
            g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        }

		//drawing the lives at the right top
        int hearts = lives;

        // Heart n sits at canvasWidth - 15n, so 3 lives fill x = W-45, W-30 and W-15, each clipped
        // to 13x12 of cursorImage.
        while (hearts > 0)
        {
            g.setClip(MainCanvas.canvasWidth - (hearts * 15), 3, 13, 12);
            g.drawImage(MainCanvas.cursorImage, MainCanvas.canvasWidth - (hearts * 15), 3,
                Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
            hearts--;
        }
    }


    /**
     * Sprites update in slot order, and each one tests against rect1 from Romeo's previous draw.
     */
    private void updateSprites(Graphics g)
    {
        for (int i = 0; i < sprites.length; i++)
        {
            sprites[i].draw(g);
        }
    }


    public final void keyPressed(int i)
    {
        // This branch applies only to the first phase of the stage 1 cleared screen, where -6
        // matches the Next label and -7 the Menu label; any other key is ignored there.
        if (stageCompleted && stageAnimationCounter == 1 && stage != 0)
        {
            if (i == -6)
            {
                stageAnimationCounter++;

                return;
            }

            if (i == -7)
            {
                System.out.println("goin back to menu ");
                MainCanvas.screenState = 2; // this setting corresponds to main menu
                stageCompleted = false;

                return;
            }
        }
        else
        {
            // Each direction accepts a negative key code or a digit character. These return early,
            // so direction keys never act as confirm on the end screens.
            if ((i == -1) || (i == '2'))
            {
                romeo.climbUp();

                return;
            }

            if ((i == -2) || (i == '8'))
            {
                romeo.climbDown();

                return;
            }

            if ((i == -3) || (i == '4'))
            {
                romeo.moveLeft();

                return;
            }

            if ((i == -4) || (i == '6'))
            {

                romeo.moveRight();

                return;
            }

            // The confirm keys -5, '5' and -6 do something only once finished is set.
            if (finished || finishing)
            {
                if ((i == -5) || (i == '5') || (i == -6))
                {
                    if (finished)
                    {
                        MainCanvas.soundPlayer.stopSound();

                        // With hiscore set, the first confirm only clears the flags and returns
                        // without leaving the end screen state.
                        if (hiscore)
                        {
                            finished = false;
                            hiscore = false;
                            hiscorechecked = true;
                            System.out.println(" hiscoreEntry11");
                            return;
                        }

                        // On the first win phase, confirm computes the total and moves to phase 2;
                        // in any other finished case, confirm computes the total and switches
                        // screens through checkhiscore.
                        if (finishing)
                        {
                            if (stageAnimationCounter == 1)
                            {
                                comptotalscore();
                                stageAnimationCounter++;

                                return;
                            }
                        }

                        comptotalscore();
                    }
                }
            }
        }
    }


    public final void keyReleased()
    {
        // Any key release stops Romeo's current walk or climb.
        romeo.release();
    }
}
