import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The Main canvas for the game. This canvas contains the loaders, the menu,
 * game and all screens.
 * 
 */

public final class MainCanvas extends Canvas implements Runnable
{
	
	// ---------- SETTINGS VARIABLES ----------
	
	/** Game sound. 0-On 1-Off */
	static byte soundOn=0;
	
	/** Show hint. */
	static byte hintOn=0;
	
	/** Game difficulty. */
	static byte difficulty = 0;
	
	// ---------- RESOURCE LOAD VARIABLES ----------
	
	/** The current resource loading step */
	
	byte loadStep;
	
	// ---------- STATE VARIABLES ----------
	
	/** The state of the screen visible to the user */
	
	static byte screenState;
	
	/** What selection the user has on the menu */
	
	static byte menuIndex;
	
	/** The screen width and height of the display */
	
	static int canvasWidth;
	
	static int canvasHeight;
	
	/** The dimensions of the drawing area */
	
	static int viewWidth;
	static int viewHeight;

	/** The thread running the loader and the frame loop */
	
	Thread loaderThread;
	
	/** The regular font. */
	
	Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/** The bold font. */
	
	Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    
    /**
     * The Main Canvas Constructor
     * 
     * @param midlet The Midlet for this game.
     */
    public MainCanvas(GameMidlet midlet)
    {
        String[] resetPromptItems = {"Reset Scores ?", "Yes", "No"};
        
        this.midlet = midlet;
        
        // Set the fixed screen size
        
        canvasWidth = 240;
        canvasHeight = 320;
        
        // The drawing area matches the screen
        
        viewWidth = canvasWidth;
        viewHeight = canvasHeight;
        
        
        // Load assets
        
        try 
        {
        	logoImage = Image.createImage("/pics/logo.png");
        	titleImage = Image.createImage("/pics/title.png");
        } 
        
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
        
        loaderThread = new Thread(this);
        // The thread begins loading at once; it checks screenState, which is already 0 as a static
        // default.
        loaderThread.start();
        
        // Set the initial screen state
        
        screenState = 0;
        menuIndex = 0;
        
        // Set full screen mode on
        
        setFullScreenMode(true);
    }
    
    /** Stops the sound and pauses a running game when the canvas is hidden. */
	
	public final void hideNotify()
	{
		MainCanvas.soundPlayer.stopSound();
		
		// Pauses only a stage that is in progress; the same conditions gate the -7 pause key in
		// keyPressed. Unlike that key, this path leaves menuIndex at its previous value.
		if (screenState == 8 && GamePlay.hiscorechecked == false 
				&& GamePlay.hiscore == false 
				&& gameWorld.stageCompleted == false
				&& gameWorld.finished == false
				&& gameWorld.finishing == false
				&& gameWorld.stage != 0)
		{
			screenState = 3;
		}
	}
	
	/**
	 * The resource loading, one a time
	 * 
	 */
	
	private void loadResources()
	{
		try 
		{
			// Each call performs one step and returns, so the run loop repaints the loading bar
			// between steps. A step that throws leaves loadStep unchanged and is retried on the
			// next frame, so loading does not finish while it keeps failing.
			Thread.sleep(20);

			if (loadStep == 0)
			{
				// Runs first, so the stores exist and the saved sound, hint and difficulty are
				// loaded before anything else uses them.
				setStoreNames(scoreStoreName, settingsStoreName);
				loadStep++;
				return;
			}
			if (loadStep == 1)
			{
				loadStep++;
				return;
			}
			if (loadStep == 2)
			{
				loadStep++;
				return;
			}
			if (loadStep == 3)
			{
				scrollCursor = Image.createImage("/pics/scrollCursor.png");
				fontMenu = Image.createImage("/pics/font_menu.png");
				bigFont = Image.createImage("/pics/big_font.png");
				loadStep++;
				return;
			}
			if (loadStep == 4)
			{
				cursorImage = Image.createImage("/pics/cursor.png");
				Image.createImage("/pics/heart.png");
				lamp1Image  = Image.createImage("/pics/lamp1.png");
				lamp2Image  = Image.createImage("/pics/lamp2.png");
				Image.createImage("/pics/brick.png");
				starImages[0]  = Image.createImage("/pics/star.png");
				starImages[1]  = Image.createImage("/pics/star2.png");
				
				loadStep++;		
				return;
			}
			if (loadStep == 5)
			{
				loadStep++;
				return;
			}
			if (loadStep == 6)
			{
				loadStep++;
				return;
			}
			if (loadStep == 7)
			{
				loadStep++;
				return;			
			}
			if (loadStep == 8)
			{
				// soundPlayer and gameWorld are created before step 10 leaves state 0. keyPressed
				// ignores keys in state 0, so no key reaches gameWorld earlier.
				soundPlayer = new SoundPlayer();

				gameWorld = new GamePlay(this);
				loadStep++;
				return;
			}
			if (loadStep == 9)
			{
				menuBackground = Image.createImage("/pics/menubg.png");
				loadStep++;
				return;
			}
			if (loadStep == 10)
			{	
				// loadStep stays at 10. loadResources is only called while screenState is 0, which
				// this ends.
				screenState = 1;	
			}
			
			return;		
		}
		catch (Exception e)
		{
			System.out.println("Error loading resource at "+loadStep+"\n"+e);
		}
	}

    /** Paint the display screen, depending on the screenState variable. */
	
	public final void paint(final Graphics g)
	{
		// States with no case here, such as 4, 9, 11, 13 and 15, paint nothing.
		switch (screenState)
		{
			case 0:
				drawLoadingScreen(g);
				break;
				
			case 1:
				// musicStarted limits playBackground to one call while the title screen is
				// repainted every frame.
				if (!musicStarted)
				{
					musicStarted = true;
					soundPlayer.playBackground();
				}
				drawTitleScreen(g);
				break;
				
			case 2:
				drawMainMenu(g);
				break;
				
			case 3:
				drawPauseMenu(g);
				break;
				
			case 5:
				// scoresShown keeps the high-score music from restarting on every repaint. It is
				// cleared only when leaving with -7, so coming back from the reset prompt does not
				// replay it.
				if (!scoresShown)
				{
					scoresShown = true;
					soundPlayer.stopSound();
					soundPlayer.playHiscore();
				}
				drawHighScores(g);
				break;
				
			case 6:
				drawStoryScreen(g);
				break;
				
			case 7:
				drawCreditsScreen(g);
				break;
				
			case 8:
				gameWorld.render(g);
				break;
				
			case 10:
				drawNameEntry(g);
				break;
				
			case 12:
				drawResetConfirm(g);
				break;
				
			case 14:
				drawExitConfirm(g);
				break;
				
			case 16:
				drawSavePrompt(g);
				break;
				
		}
	}
	
	/** Draws text with the big font. */
	
	private static void drawBigText(String text, int x, int y, final Graphics g, int alignment )
	{
		int i = 0;
		int glyphX = 0;
		int glyphY = 0;
		int glyphW = 8;
		int glyphH = 8;
		char c;
		char c2;		
		
		// See where we are going to put the string
		
		int loopCount = text.length();
		
		switch (alignment) {
		case 1:
			// Centring subtracts half of 8 pixels per character and raises y by 4, half the glyph
			// height. Alignment values other than 1 draw from x,y unchanged.
			x -= loopCount * 8 >> 1;
			y -= 4;
			break;
		}

		for (i = 0; i < loopCount; i++)
		{
			c = text.charAt(i);
			c2 = Character.toUpperCase(c);
			
			if (c2 >= 'A' && c2 <= 'Z')
			{
				// The bigFont strip holds A to Z in 8-pixel cells. The image is shifted left by
				// glyphX and clipped to one cell, so 'C' draws the strip at x-16 and shows its
				// pixels 16 to 23. Letters advance 9 pixels and a space 8; any other character is
				// skipped without moving.
				glyphX = (c2 - 'A') * 8;
					
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.bigFont, 
						x - glyphX,y - glyphY,
						Graphics.TOP|Graphics.LEFT);
				
				x += glyphW + 1;
			}
			
			else if (c2 == ' ')
			{
				x += (glyphW) ;
			}
		}

		// Without this reset, later drawing would stay clipped to the last glyph cell.
		g.setClip(0,0,MainCanvas.viewWidth,MainCanvas.viewHeight);
			
	}
	
	/** Creates the small, regular text. */
	
	static void drawSmallText(String text, int x, int y, final Graphics g, int alignment, int large)
	{
		int i = 0;
		int glyphX = 0;
		int glyphW = 8;
		int glyphH = 8;
		int startYBuffer = y;
		char c;
		char c2;		
		
		// large 1 reads glyphs from row 0 of fontMenu; any other value reads from row 8.
		if (large == 1)
			startYBuffer = 0;
		else
			startYBuffer = 8;
		
		// See where we are going to put the string
		
		int loopCount = text.length();
		
		switch (alignment) {
		case 1:
			// Centring here counts 9 pixels per character.
			x -= loopCount * 9 >> 1;
			y -= 4;
			break;
		}

		for (i = 0; i < loopCount; i++)
		{
			c = text.charAt(i);
			c2 = Character.toUpperCase(c);
			
			if (c2 >= '0' && c2 <= '9')
			{
				// Digits sit after the 26 letters, which end at 26 * 8 = 208, so '7' is at 208 + 7
				// * 8 = 264.
				glyphX = 208 + (c2 - '0') * glyphW;
				
				g.setClip(x,y,glyphW, glyphH);
				
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX, y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				
				x += glyphW + 1;
			}
			
			else if (c2 >= 'A' && c2 <= 'Z')
			{
				glyphX = (c2 - 'A') * glyphW;
					
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				
				x += glyphW + 1;
			}
			
			else if (c2 == ' ')
			{
				x += (glyphW) ;
			}
			else if (c2 == ',') {
				glyphX = 304;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == ':') {
				glyphX = 296;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			
			else if (c2 == '?') {
				glyphX = 368;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '/') {
				glyphX = 360;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW + 1;
			}
			else if (c2 == '.') {
				glyphX = 312;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '&') {
				glyphX = 344;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW ;
			}
			else if (c2 == '!') {
				glyphX = 352;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '-') {
				glyphX = 400;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '@') {
				glyphX = 320;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW + 1;
			}
			else if (c2 == 169) {
				glyphX = 288;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW ;
			}
			else if (c2 == '\'') {
				glyphX = 391;
				g.setClip(x,y,6,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '\"') {
				glyphX = 391;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '*') {
				glyphX = 328;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '#') {
				glyphX = 336;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '!') {
				glyphX = 352;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == '(') {
				glyphX = 376;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
			else if (c2 == ')') {
				glyphX = 384;
				g.setClip(x,y,glyphW,glyphH);
				g.drawImage(MainCanvas.fontMenu, 
						x - glyphX,y - startYBuffer,
						Graphics.TOP|Graphics.LEFT);
				x += glyphW;
			}
		}

		g.setClip(0,0,MainCanvas.canvasWidth,MainCanvas.canvasHeight);
			
	}
	/** Asks whether the high score should be saved. */

	private void drawSavePrompt(final Graphics g)
	{
		drawBackground(g);
		g.setFont(boldFont);
		drawSmallText(savePromptItems[0], viewWidth/2, viewHeight/2, g, 1,1);
		drawSmallText("Yes", 4, viewHeight - 12, g, 2,1);
		drawSmallText("No", viewWidth - 34 , viewHeight - 12, g, 2,1);
	}
	
	/** Displays the yes/no prompt for resetting the scores. */

	private void drawResetConfirm(final Graphics g) 
	{
	    	drawBackground(g);
		drawLeftSoftKey("Yes", g);
		drawRightSoftKey("No", g);
	}

	/** Draws the label for the left softkey. */
	
	private void drawLeftSoftKey(final String label, final Graphics g)
	{
		g.setFont(boldFont);
		g.setColor(255, 255, 255);
        g.drawString(label, 5, viewHeight - boldFont.getHeight() - 1, 
        			Graphics.LEFT|Graphics.TOP);
	}

	/** Draws the label for the right softkey. */
	
	private void drawRightSoftKey(final String label, final Graphics g)
	{
		g.setFont(boldFont);
		g.setColor(255, 255, 255);
        g.drawString(label, 
        			viewWidth - boldFont.stringWidth(label) - 5,
        			viewHeight - boldFont.getHeight() - 1,
        			Graphics.LEFT|Graphics.TOP);
	}
	
	/** Draw the title screen. */
	
	private void drawTitleScreen(final Graphics g)
	{
		g.drawImage(titleImage, 0,0, Graphics.TOP|Graphics.LEFT);
		
		blinkCounter++;
		
		// blinkCounter runs from 1 to 16 before resetting, so the prompt shows on 9 of every 16
		// paints.
		if (blinkCounter < 10)
			drawSmallText("PRESS JOYSTICK",viewWidth/2, viewHeight - 12, g, 1,1);
		
		if (blinkCounter > 15)
		{
			blinkCounter = 0;
		}
	}
	
	/** Asks the player to confirm leaving the game. */
	private void drawExitConfirm(final Graphics g)
	{
		drawBackground(g);
		drawBigText("exit", viewWidth/2,54,g,1);
		g.setFont(boldFont);
		g.setColor(0, 0, 0);
		drawSmallText(confirmText, viewWidth/2, viewHeight/2, g, 1, 1);
		drawSmallText("Yes", 4, viewHeight - 12, g, 2,1);
		drawSmallText("No", viewWidth - 34 , viewHeight - 12, g, 2,1);
	}
		
	/** Displays a loading screen. */
	
	private void drawLoadingScreen(final Graphics g)
	{
		int xPos;
		int logoH = 12;
		
		g.setColor(0xffffff);
		
		g.fillRect(0,0,canvasWidth,canvasHeight);
		g.drawImage(logoImage, canvasWidth/2, canvasHeight/2 - logoImage.getHeight()/2, Graphics.HCENTER|Graphics.TOP);
		
		g.setColor(0x3C84BE);
		for(xPos=0;xPos<17*8;xPos+=12){
			g.drawRect(xPos+50,canvasHeight-36,10,8);
		}
		
		// The outline loop above draws 12 cells, at offsets 0 to 132 in steps of 12. This loop
		// fills cells while xPos < (loadStep+1)*12+6: two at step 0, and all 12 at step 10, where
		// the bound is 138.
		for(xPos=0;xPos<(loadStep+1)*12+6;xPos=xPos+12){
			g.fillRect(xPos+50,canvasHeight-36,10,8);
		}

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		g.setColor(0x0);
		g.drawString("www.gamestudio.example", canvasWidth/2,viewHeight - 20, Graphics.TOP | Graphics.HCENTER);
		
		g.setColor(0xff9900);
		// The frame spans x 47 to 195 around the cells, which run from x 50 to 192.
		g.drawRect(47,canvasHeight-38 ,148,logoH);
	}
	
	/** Draws the main menu. */
	
	
	private void drawMainMenu(final Graphics g)
	{
		String s = "";
		
		drawBackground(g);
		menuY = 102;
		
		g.setFont(boldFont);
		
		for (int i = 0; i < mainMenuItems.length; i++)
		{					
			s = mainMenuItems[i];
			
			if (i == 1)
			{
				// Item 1 is the sound toggle; its label gets "On" when soundOn is 0 and "Off"
				// otherwise.
				s += (soundOn==0)?"On":"Off";
			}

			if (menuIndex == i)
			{
				g.setColor(53, 17, 36);
				// The 20-pixel bar from menuY-11 covers the text, which drawBigText centres from
				// menuY-4 to menuY+4.
				g.fillRect(0, menuY - 11, viewWidth, 20);
			}
			
			drawBigText(s, viewWidth/2, menuY, g, 1);
			menuY += 30;
		}
		
		drawSmallText("Select", 4, viewHeight - 12, g, 2,1);
		drawSmallText("Exit", viewWidth - 40, viewHeight - 12, g, 2,1);
	}
	
	/** Draws the pause menu. */
	
	private void drawPauseMenu(final Graphics g)
	{
		String s = "";
		
		drawBackground(g);
		
		menuY = 102;
		
		g.setFont(boldFont);
		
		for (int i = 0; i < pauseMenuItems.length; i++)
		{					
			s = pauseMenuItems[i];
			
			if (i == 1)
			{
				s += (soundOn==0)?"On":"Off";
			}

			if (menuIndex == i)
			{
				g.setColor(53, 17, 36);
				g.fillRect(0, menuY - 11, viewWidth, 20);
			}
			
			drawBigText(s, viewWidth/2, menuY, g, 1);
			menuY += 30;
		}

		drawSmallText("Select", 4, viewHeight - 12, g, 2,1);
	}
	
	/** Draws the help story screen, one page at a time. */
	
	private void drawStoryScreen(final Graphics g)
	{
		drawBackground(g);
		
		drawBigText(mainMenuItems[3], viewWidth/2,54,g,1);
		
		int endFor;
		
		// endFor stops at the array length, so a short last page draws only the lines left.
		if (storyPage*linesPerPage+linesPerPage 
				< storyLines.length)
			endFor = linesPerPage*storyPage+linesPerPage;
		else
			endFor = storyLines.length;
		
		int count = 0;
		
		g.setFont(smallFont);
		
		for (int i = storyPage*linesPerPage;i < endFor; i++)
		{
			drawSmallText(storyLines[i], viewWidth/2, 
					96 + 13*count, g, 1, 1);
			count++;
		}
				
		// The scrollCursor image is shown through a window half its width centred below the text:
		// its right half on the first page, its left half on the last page, and the whole image in
		// between.
		if (storyPage == 0)
		{
			g.setClip(viewWidth/2 - scrollCursor.getWidth()/4,
					viewHeight - 2-scrollCursor.getHeight(),
					scrollCursor.getWidth()/2,
					scrollCursor.getHeight());
					
			g.drawImage(scrollCursor, 
						viewWidth/2 - scrollCursor.getWidth()*3/4,
						viewHeight - 2-scrollCursor.getHeight(),
						Graphics.TOP|Graphics.LEFT);
						
			g.setClip(0,0,viewWidth,viewHeight);
		}
		else if (storyPage*linesPerPage+linesPerPage 
					>= storyLines.length) 
		{
			g.setClip(viewWidth/2 - scrollCursor.getWidth()/4,
					viewHeight - 2-scrollCursor.getHeight(),
					scrollCursor.getWidth()/2,
					scrollCursor.getHeight());
					
			g.drawImage(scrollCursor, 
				viewWidth/2 - scrollCursor.getWidth()/4,
				viewHeight - 2-scrollCursor.getHeight(),
				Graphics.TOP|Graphics.LEFT);
				
			g.setClip(0,0,viewWidth,viewHeight);

		} else {
			
			g.drawImage(MainCanvas.scrollCursor, 
				viewWidth/2 - scrollCursor.getWidth()/2, 
				viewHeight - 2 - scrollCursor.getHeight(), 
				Graphics.TOP|Graphics.LEFT);
		}		
						
		drawSmallText(""+(storyPage + 1) +"/"+(storyLines.length/linesPerPage),
				4, viewHeight - 12, g, 2,1);
		drawSmallText("Back", viewWidth - 40, viewHeight - 12, g, 2,1);
				
	}
	
	/** Draws the credits screen. */
	
	private void drawCreditsScreen(final Graphics g)
	{
		drawBackground(g);
		
		g.setFont(boldFont);
		
		drawBigText(mainMenuItems[4], viewWidth/2,54,g, 1);
		
		g.setFont(smallFont);	
		
		for (int j = 0; j < creditLines.length; j++)
		{
			drawSmallText(creditLines[j], viewWidth/2, 114 + 16*j, g, 1, 1);
		}
		
		drawSmallText("Back", viewWidth - 40, viewHeight - 12, g, 2,1);
				
	}
		
	/**
	 * Draw the menu background.
	 */
	
	private static  void drawBackground(Graphics g)
	{
		g.setColor(253, 87, 173);
		
		g.fillRect(0,0,viewWidth , viewHeight);
		g.drawImage(menuBackground, 0,0,Graphics.TOP|Graphics.LEFT);		
	}
	
	/** Draws the high scores. */
	
	private void drawHighScores(final Graphics g)
	{
		drawBackground(g);
				
		drawBigText(mainMenuItems[2], viewWidth/2, 54, g,1);

		drawSmallText("Name", 42, 96, g, 2,1);
		// The Score column's x depends on the bold font's width of "NameLevel", so it shifts with
		// the device font.
		drawSmallText("Score", 42 + boldFont.stringWidth("NameLevel") + 36,
				96, g,2,1);
		
		g.setFont(smallFont);
		
		for (int i = 0; i < playerNames.length; i++)
		{
			drawSmallText(playerNames[i]+"", 42, 124 + i*21, g, 2,1);
			drawSmallText(playerScores[i]+"", 42 + boldFont.stringWidth("NameLevel") 
					+ 36,124+i*21, g,2,1);
		}
		drawSmallText("Reset", 4, viewHeight - 12, g, 2,1);
		drawSmallText("Back", viewWidth - 40, viewHeight - 12, g, 2,1);
	}
	
	/** Enter the your Name input screen. */
	
	private void drawNameEntry(final Graphics g)
	{
		drawBackground(g);

		
		g.setFont(boldFont);
		g.setColor(0,0,0);
		
		int x = viewWidth/2 - boldFont.stringWidth(namePrompt)/2;
		
		drawSmallText(namePrompt, viewWidth/2, 92, g, 1,1);
		
		g.setColor(0, 0, 0);		
		g.fillRect(x,112, 
				boldFont.stringWidth(namePrompt)-6,20);
				
		g.setColor(255, 255, 255);
		
		g.drawRect(x,112, 
				boldFont.stringWidth(namePrompt)-6,20);
				
		g.setColor(255, 255, 255);
		
		drawSmallText(enteredName, x + 5,120, g, 2,1);
		
		// cursorBlink runs from 0 to 30. The bar shows for values under 15 and is hidden once the
		// name has five characters.
		if (cursorBlink < 15)
		{
			if (enteredName.length() < 5)
				g.drawString(" |", x + boldFont.stringWidth(
					enteredName) + 9, 113, Graphics.TOP|Graphics.LEFT);
		}
		else if (cursorBlink >= 30)
		{
			cursorBlink = 0;
		}
			
		cursorBlink++;
		
		drawSmallText("Clear", viewWidth - 48,
			viewHeight - 12, g, 2,1);		
			
		drawSmallText("Submit", 4,
			viewHeight - 12, g, 2,1);
	}
	
	/** Attempts to submit a name to the score list. */	
	
	private void submitName()
	{
		// An empty name is not submitted, and the screen stays on name entry.
		if (enteredName.length() < 1)
		{
		}
		else
		{
			// The stage reached is stored as the level, next to the score.
			insertScore(enteredName, gameWorld.stage, GamePlay.score);
			screenState = 5;
			return;
		}
			
	}
	
	
	/**
	 * Handles name entry. 
	 *
	 * @param keyCode	The key code.
	 */
	
	private void handleNameKey(int keyCode)
	{
		keyChars = null;		
		
		switch (keyCode)
		{
			case -6: /* Submit */
				submitName();
				break;
				
			// Key codes 50 to 57 are the numeric keys 2 to 9. Keys 0 and 1 have no case and add
			// nothing.
			case 50:
				keyChars = "abc2";
				cycleNameChar(keyCode, 2);
				break;
				
			case 51:
				keyChars = "def3";
				cycleNameChar(keyCode, 2);
				break;
				
			case 52:
				keyChars = "ghi4";
				cycleNameChar(keyCode,2);
				break;
				
			case 53:
				keyChars = "jkl5";
				cycleNameChar(keyCode,2);
				break;
				
			case 54:
				keyChars = "mno6";
				cycleNameChar(keyCode,2);
				break;
				
			case 55:
				keyChars = "pqrs7";
				cycleNameChar(keyCode,3);
				break;
				
			case 56:
				keyChars = "tuv8";
				cycleNameChar(keyCode,2);
				break;
				
			case 57:
				keyChars = "wxyz9";
				cycleNameChar(keyCode,3);
				break;
				
			case -7: /* Clr */
				enteredName = "";
				break;
				
			case -8: /* Back */
				if (enteredName.length() > 0)
				{
					enteredName = enteredName.substring(0,
								enteredName.length()-1);
				}
				break;
		}
	}
	
	/** Time of the last key press during name entry. */
	
	static long lastKeyTime = 0;
	
	/** Last key the human player pushed */
	
	static int lastKey = 0;
	
	/** Char index for name entry */
	
	static int keyCharIndex = 0;
	
	/** Characters of the last pressed key */
	
	static String keyChars="";
	
	/**
	 * Cycles through the keys available for the key code
	 *
	 * @param keyCode the key code
	 * @param substringLength the highest character index for the key
	 */
	 
	private static void cycleNameChar(int keyCode, int substringLength)
	{
	
		long msBetweenKeys;
		
		// Appending stops at five characters, since the branches below test < 5. A quick repeat at
		// five characters still replaces the last one.
		if (enteredName.length() > 5)
			return;
		
		msBetweenKeys = System.currentTimeMillis() - lastKeyTime;
		// Updated on every press, so the 1000 ms window is measured from the previous press of any
		// key.
		lastKeyTime = System.currentTimeMillis();
		
		if (lastKey == keyCode)
		{
			// A repeat of the same key within 1000 ms replaces the last character with the key's
			// next letter, wrapping after index substringLength. For "abc2" with 2 the letters go
			// a, b, c, a, and the digit is never reached. A slower repeat or a different key
			// appends a new letter.
			if (msBetweenKeys <= 1000 && enteredName.length() > 0)
			{
				if (keyCharIndex < substringLength)
				{
					keyCharIndex++;
				}
				else
				{
					keyCharIndex = 0;
				}
				
				enteredName = enteredName.substring(0,
					enteredName.length() - 1) +
					keyChars.charAt(keyCharIndex);
			}
			else if (enteredName.length() < 5)
			{
				keyCharIndex = 0;
				enteredName += keyChars.charAt(keyCharIndex);
			}
			else
			{
			}
		}
		/* Key is different */
		else
		{
			/* Key is new and name is not at limit, so add to name */
			if (enteredName.length() < 5)
			{
				keyCharIndex = 0;
				enteredName += keyChars.charAt(keyCharIndex);
			}
		}
		
		lastKey = keyCode;
		// keyChars are lowercase; the stored name is always upper case.
		enteredName = enteredName.toUpperCase();

	}
	
	/** Handles key presses on the game */
	
	protected final void keyPressed(int keyCode) 
	{
		switch (screenState)
		{
			// Start resources still loading, return 
			case 0:
				return;
				
			case 1:
				switch (keyCode)
				{
					case -5: /* Get player to choose game menu */
					case -6:
							// Clear images out
							logoImage = null;
							// The loading and title screens are never shown again: screenState
							// becomes 0 only in the constructor and 1 only at the end of loading.
							// These images can therefore be released for collection.
							titleImage = null;
							blinkCounter = 0;
							
							soundPlayer.stopSound();
							musicStarted = false;
							
							Runtime.getRuntime().gc();
							
							System.gc();
							
							screenState = 2;
						return;
				}
				break;
				
			case 2:
				// handle main menu key presses
				
				switch (keyCode)
				{
					// Move the selection up, wrapping to the last item
					case -1:
					case 50:
						// 50 and 56 are the numeric keys 2 and 8, which act as up and down
						// alongside the -1 and -2 codes.
						if (menuIndex <= 0)
							menuIndex = (byte) (mainMenuItems.length - 1);
						else
							menuIndex--;						
							
						return;
							
					// Move the selection down, wrapping to the first item
					case -2:
					case 56:
						if (menuIndex >= mainMenuItems.length - 1)
							menuIndex = 0;
						else
							menuIndex++;
							
						return;
						
					// Handle the selection of the menu item 
					case -5:
					case -6:
						// Select the current menu item
						switch (menuIndex)
						{
							case 0:
								gameWorld.init();
								screenState = 8;
								break;
								
							case 1:
								
								if (soundOn==0)
								{
									soundOn=1;
								}
								else
								{
									soundOn=0;
								}
								// Only this toggle persists the setting; hint and difficulty are
								// written back unchanged.
								saveSettings(soundOn, hintOn, difficulty);
								break;
								
							case 2:
								screenState = 5;
								break;
								
							case 3:
								storyPage = 0;
								screenState = 6;
								break;
								
							case 4:
								screenState = 7;
								break;
								
							default:
								break;
							
						}
						return;
						
					case -7:
						screenState = 14;
						return;
				}				
				
				break;
				
			case 3:
				switch (keyCode)
				{
					// Move the selection up, wrapping to the last item
					case -1:
					case 50:
						if (menuIndex <= 0)
							menuIndex = (byte) (pauseMenuItems.length - 1);
						else
							menuIndex--;						
							
						return;
							
					// Move the selection down, wrapping to the first item
					case -2:
					case 56:
						if (menuIndex >= pauseMenuItems.length - 1)
							menuIndex = 0;
						else
							menuIndex++;
							
						return;
						
					// Handle the selection of the menu item 
					case -5:
					case -6:
						// Select the current menu item
						switch (menuIndex)
						{
							case 0:	// Resume Game							
								screenState = 8;
								break;
								
							case 1:	/* Sound */
							
								if (soundOn==0)
								{
									soundOn=1;
								}
								else
								{
									soundOn=0;
								}
								// Toggles only the in-memory value; unlike the main-menu toggle,
								// nothing is written to the settings store.
								return;
								
							case 2: /* Main Menu */
								menuIndex = 0;
								screenState = 2;
								break;
							default:
								break;
						}
						return;
			}
			break;				
				
			case 5:
				switch (keyCode)
				{
					case -6:
						screenState = 12;
						return;
						
					case -7:
						soundPlayer.stopSound();
						scoresShown = false;
						menuIndex = 0;
						screenState = 2;
						return;
				}
				break;
				
			case 6: 
				switch (keyCode)
				{
					case -1:
					case 50: /* Up */
						if (storyPage > 0)
							storyPage--;
						else
							break;
							
						return;
						
					case -2:
					case 56: /* Down */
						// The last reachable page index is storyLines.length / (linesPerPage + 1).
						// With 52 lines and 13 per page that is 3, so pages 0 to 3 are reachable
						// and the counter shows "/4".
						if (storyPage < storyLines.length/(linesPerPage + 1))
							storyPage++;
						else
							break;
							
						return;
						
						
					case -7: /* Back */
							menuIndex = 0;
							screenState=2;
							return;
				}
				break;
				
			case 7:
				switch (keyCode)
				{
					case -7:
						menuIndex = 0;
						screenState=2;
						return;
				}
				break;
				
			case 8: // Game Play
				// handle all game key presses
				if (keyCode == -7 && GamePlay.hiscorechecked == false 
						&& GamePlay.hiscore == false 
						&& gameWorld.stageCompleted == false
						&& gameWorld.finished == false
						&& gameWorld.finishing == false
						&& gameWorld.stage != 0)
				{
					menuIndex = 0;
					screenState = 3;
				}
				else
				{
					gameWorld.keyPressed(keyCode);
				}			
				return;
				
			case 10:
				handleNameKey(keyCode);
				return;
				
			case 12:
				
				switch (keyCode)
				{
					case -6:
						// resetScores reloads the arrays through initScoreStore, so the list shown
						// on returning to state 5 is the default one.
						resetScores();
						screenState = 5;
						return;
						
					case -7:
						screenState = 5;
						return;
				}
				break;
				
			case 14:
				
				switch (keyCode)
				{
					case -6:
						midlet.exit();
						return;
						
					case -7:
						screenState = 2;
						return;
				}
				break;
				
			case 16:
				
				switch (keyCode)
				{
					case -6:
						// Name entry starts with an empty name each time.
						enteredName = "";
						menuIndex = 0;
						screenState = 10;
						return;
						
					case -7:
						menuIndex = 0;
						screenState = 2;
						return;
				}
				break;
		}
	}
	
	/** Handle key released events */
	
	protected final void keyReleased(int keyCode) 
	{
		if (screenState == 8)
		{
			gameWorld.keyReleased();
		}
	}
	
	final private void recordFrameStartTime()
	{
		frameStart = System.currentTimeMillis();
	}
	
	public final void run() 
	{		
		try
		{
			
			while (true)
			{
				
				if (screenState == 0)
					loadResources();
				// Both time stamps are taken before painting, so frameTime covers only the gap
				// between them. The wait below is 50 ms less that gap, on top of the paint time.
				recordFrameStartTime();
				recordFrameEndTime();
				repaint();
				// serviceRepaints returns only after the pending paint has run, so each frame is
				// fully drawn before the wait.
				serviceRepaints();
				computeFrameTime();
				
				if (frameTime < 50) {
					// wait must be called while holding this object's monitor, otherwise it throws
					// IllegalMonitorStateException.
					synchronized(this)
					{
						wait(50 - frameTime);						
					}
				} else {
					Thread.yield();
				}				
			}
		} 
		
		catch (Exception e) {e.printStackTrace();}
		
	}
	
	final private void recordFrameEndTime()
	{
		frameEnd = System.currentTimeMillis();
	}
	
	final private void computeFrameTime()
	{
		frameTime = frameEnd - frameStart;
	}
	
	/**
	 * The save high score prompt
	 */
	
	String[] savePromptItems = {"Save High Score?", "Yes", "No" };
	
	/** The menu for when the game is paused. */
	
	String[] pauseMenuItems = {"Resume", "Sound ", "Main Menu"};
		
	/** The main menu items. */
	
	String[] mainMenuItems = {"New Game", "Sound ", "High Scores", "Help", "About"};
		
	/** The Credits screen. */
	
	String[] creditLines = {
			"Romeo Juliet V1.1.1",
			"For more information",
			"and feedback email at",
			"support@gamestudio.example",
			"Copyright GameStudio 2004",
			"All Rights Reserved."};
		
	/** The story screen lines. */
	
	String[] storyLines = { "Once upon a time two",
				 "royal families competed",
				 "for land and power and",
				 "had a deep hatred for",
				 "each other. One royal",
				 "family was called the",
				 "Montagues, the other",
				 "family was called the",
				 "Capulets. A young woman",
				 "( who belonged to the",
				 "Capulet family ) and a",
				 "young man ( who ",
				 "belonged to the Montague",
				 "family ) met and fell",
				 "desperately in love.",
				 "However things were",
				 "not as cozy as they",
				 "thought it would be",
				 "and had to find ways",
				 "to meet. Romeo with",
				 "his immortal love for",
				 "Juliet wanted to ",
				 "present her with a",
				 "bouquet of roses and",
				 "wish her good night.",
				 "But the Capulet family",
				 "realised this and have",
				 "plans to humiliate the",
				 "Montague kid. Against",
				 "all odds, Romeo ",
				 "decides to climb up",
				 "Juliet's balcony,",
				 "where Juliet waits",
				 "anxiously for her love.",
				 "Romeo has to avoid",
				 "objects hurled at him",
				 "( By Using Keys 4 and 6 )",
				 "by the other members of",
				 "the Capulet's. Same",
				 "time, embrace the",
				 "roses showered by ",
				 "Juliet, which ",
				 "symbolizes their",
				 "divine love. Help ",
				 "Romeo fight all odds",
				 "and reach the love of",
				 "his life ( By climbing",
				 "the ladder using keys ",
				 "2 and 8 ) for the ",
				 "sake of that four",
				 "letter word which mean",
				 "a world to some..LOVE."
				 };
		
	/**
	 * Resource images
	 */
	
	/** The Logo image. */
	
	static Image 
	
	logoImage,
	
	/** The main menu title image. */
	
	titleImage,
	
	/** The scrolling menus down arrow to denote that you could scroll down
	 * viewing additional content */
	
	scrollCursor,
	
	/** The menu font */
	
	fontMenu,
	
	/** The main menu background image. */
	
	menuBackground,
	
	/** The big menu font. */
	
	bigFont;

	/** The game play object */
	
	GamePlay gameWorld;
	
	/** The sound player instance for this game. */

	static SoundPlayer soundPlayer;
	
	/** The cursor image. */
	
	static Image cursorImage;
	
	
	/** Game play images */
	
	static Image[] starImages = new Image[2];
	Image lamp1Image, lamp2Image;
	/** Flag for whether the title music has started. */
	
	boolean musicStarted = false;
	
	/** Set once the high score music has been started. */
	
	boolean scoresShown = false;
	
	/** Time counter for title flashing. */
	
	byte blinkCounter = 0;
	
	String confirmText = "Are You Sure ?";

	/** Y position of the current menu item */
	
	static int menuY = 0;
	
	/** Story screen page number */
	
	int storyPage = 0;
	
	/** The story lines per page showed. */
	
	int linesPerPage = 13;

	/** Cursor blink flag for name entry. */
	
	byte cursorBlink = 0;
	
	/** The player name */
	
	static String enteredName = "";
	
	/** Prompt displayed for high score entry. */
	
	String namePrompt = "Enter Your Name";		
    
    /** The frame start, end and overall time */
    
    long frameStart, frameEnd, frameTime ;
	
	/** Store Names */
	
	/** The name used to refer to the score list Record Store. */
	
	String scoreStoreName = "rRecords1110";
	
	/** The name used to refer to the settings Record Store. */
	
	String settingsStoreName = "rSetng12148";
	
	/** The game scores */
	
	static byte SCORE_COUNT = 5;
	
	static String[] playerScores = new String[SCORE_COUNT];
	
	String[] playerNames = new String[SCORE_COUNT];
	
	String[] playerLevels = new String[SCORE_COUNT];
	
	/** The default names displayed for a new score list. */
	
	String[] defaultNames = 
	{
		"-----",
		"-----",
		"-----",
		"-----",
		"-----"
	};
	
	/** The default levels for those scores. */
	
	String[] defaultLevels = 
	{
		"0",
		"0",
		"0",
		"0",
		"0"
	};
	
	/** The default scores. */
	
	String[] defaultScores = 
	{
		"0",
		"0",
		"0",
		"0",
		"0"
	};	
	
	/** The midlet record store for scores */
	
    private RecordStore score = null;
    
    /** The midlet record store for settings */
    
    private RecordStore settings = null;
    
    /** The game midlet */
    
    GameMidlet midlet;
    
	/** Load the scores */

	private void loadScores()
	{
		String temp;
		
		try
		{
			score = RecordStore.openRecordStore(scoreStoreName, true);
			
			for (int i = 0; i < SCORE_COUNT; i++)
			{
				// Records 1 to SCORE_COUNT each hold "name;level;score". A record without two
				// semicolons makes substring throw, and the catch leaves that slot and all later
				// ones with their previous values.
				temp = new String(score.getRecord(i+1));
				int semiPos = temp.indexOf(";");
				playerNames[i] = (temp.substring(0,semiPos));
				temp 	= temp.substring(semiPos+1,temp.length());
				semiPos = temp.indexOf(";");
				playerLevels[i] = (temp.substring(0,semiPos));
				temp 	= temp.substring(semiPos+1,temp.length());
				playerScores[i] = temp;
			}
			
			score.closeRecordStore();
		}
		
		catch (Exception e)
		{
		}
		
	}
	
	/** Initialise the store */
	
	private void initScoreStore()
	{
		try
		{
			score = RecordStore.openRecordStore(scoreStoreName, true);
			
			// A new store numbers records from 1, so the five defaults become records 1 to 5, the
			// IDs that loadScores and insertScore read and rewrite. Any store with fewer than
			// SCORE_COUNT records gets a full set of five added.
			if (score.getNumRecords() < SCORE_COUNT)
			{
				for (int i = 0; i < SCORE_COUNT; i++)
				{
					score.addRecord(
						(defaultNames[i] + ";" + defaultLevels[i] + ";" + defaultScores[i]).getBytes(), 0, 
					(defaultNames[i] + ";" + defaultLevels[i] + ";" + defaultScores[i]).getBytes().length);
				}
			}
			
			score.closeRecordStore();
		}
		
		catch (Exception e)
		{
		}
		
		finally
		{
			// Runs whether or not opening or filling the store failed, so the score arrays are
			// refreshed from whatever the store holds.
			loadScores();
		}
		
	}
	
	/** Initialise the settings store */

	private void initSettingsStore()
	{
		try
		{
			settings = RecordStore.openRecordStore(settingsStoreName, true);
			
			if (settings.getNumRecords() < 1)
			{
			/* Default sound, hint and difficulty */
				settings.addRecord("0:0:3".getBytes(), 0, "0:0:3".getBytes().length);
			}
			
			settings.closeRecordStore();
		}
		
		catch (Exception e)
		{
		}
		
	}
	
	
	/** Load the game's settings */
	
	private void loadSettings()
	{
		byte valOne;
		byte valTwo;
		byte valThree;
		String temp;
		
		try
		{
			settings = RecordStore.openRecordStore(settingsStoreName, true);
			temp = new String(settings.getRecord(1));
			
			// Parses "sound:hint:difficulty" from record 1. For the default "0:0:3" the first
			// colon is at index 1, so this loop runs once: soundOn gets the first digit and temp
			// becomes "0:3". The second loop also runs once, taking hint from "0" and difficulty
			// from "3". The first two fields are read as one digit each.
			for (int i = 0; i < temp.indexOf(":"); i++)
			{
				valOne = (byte)Integer.parseInt(temp.substring(0,1));
				soundOn = valOne;
				temp 	= temp.substring(i+2, temp.length());
			}
			
			for (int i = 0; i < temp.indexOf(":"); i++)
			{
				valTwo = (byte)Integer.parseInt(temp.substring(0,1));
				hintOn = valTwo;
				valThree = (byte)Integer.parseInt(temp.substring(i+2, temp.length()));
				difficulty = valThree;
			}
			
			settings.closeRecordStore();
		}
		
		catch (Exception e)
		{
		}
	}

	
	/** Write game's settings to settings. */
	
	private void saveSettings(byte sound, byte hint, byte dificulty)
	{
		try
		{
			settings = RecordStore.openRecordStore(settingsStoreName, true);
			// Overwrites record 1, which initSettingsStore creates when the store is empty. If
			// setRecord throws, the settings stay unsaved.
			settings.setRecord(1, (Integer.toString(sound) + ":" + 
				Integer.toString(hint) + ":" + 
				Integer.toString(dificulty)).getBytes(),  
				0, (Integer.toString(sound) + ":" + 
				Integer.toString(hint) + ":" + 
				Integer.toString(dificulty)).getBytes().length);
			settings.closeRecordStore();
		}
		
		catch (Exception e)
		{
		}
			// Reloads even when the write failed, so in that case the in-memory settings go back
			// to what the store holds.
			loadSettings();	
	}

	
	
	/**
	 * Set Properties Of RecordStore
	 *
	 * @param Score the Score Record Store name
	 * @param Settings the Settings Record Store name
	 */
	 
	private void setStoreNames(String Score, String Settings)
	{	
		scoreStoreName = Score;
		settingsStoreName = Settings;
		
		initScoreStore();
		initSettingsStore();
		
		loadSettings();		
	}
	
	/** Resets the scores to the default names and scores */
	
	private void resetScores()
	{
		try
		{
			// The record store cannot be deleted while it is open, and every method here closes it
			// after use. If the delete throws, the catch skips initScoreStore and the scores are
			// left as they were.
			RecordStore.deleteRecordStore(scoreStoreName);
			initScoreStore();
		}
		
		catch (Exception e)
		{
		}
	}
	
	/** Inserts a score into the score list. */
	
	private void insertScore(String name, int level, int score)
	{
		
		// Pad the name to five characters
		for (int i = name.length(); i < 5; i++) {
			// Names shorter than five characters are padded with spaces, so "AB" is stored as "AB
			// ".
			name += " ";
		}
		
		// The shift below copies from these in-memory arrays, so they must hold the store's
		// current contents before any record is rewritten.
		loadScores();
		
		try
		{
			this.score = RecordStore.openRecordStore(scoreStoreName, true);
			
			for (int i = 0; i < SCORE_COUNT; i++)
			{
				// The new entry goes into the first slot whose score it equals or beats, so a tie
				// places it above the older score. With stored scores 50, 40, 30, 20, 10 and a new
				// 35, i is 2: slots 3 and 4 get 30 and 20, slot 2 gets 35, and the 10 drops off. A
				// score below all five writes nothing.
				if (score >= Integer.valueOf(playerScores[i]).intValue())
				{
					// Shift the lower scores down by one place
					for (int j = i + 1; j < SCORE_COUNT; j++)
					{
						// Record j+1 holds slot j and receives the old slot j-1 from the arrays
						// read by loadScores above. Those arrays are not changed inside this loop,
						// so the order of the writes does not matter.
						this.score.setRecord(j + 1, 
								(playerNames[j - 1]+ ";" + 
								playerLevels[j - 1] + ";" + 
								playerScores[j - 1]).getBytes(), 
								0, (playerNames[j - 1]+ ";" + 
								playerLevels[j - 1] + ";" + 
								playerScores[j - 1]).getBytes().length);
					}
					
					this.score.setRecord(i+1, 
								(name + ";" + 
								new Integer(level).toString() + ";" + 
								new Integer(score).toString()).getBytes(), 
								0, (name + ";" + 
								new Integer(level).toString() + ";" + 
								new Integer(score).toString()).getBytes().length);
								
					break;
				}
			}			
			
			this.score.closeRecordStore();
			loadScores();
		}
		
		catch (Exception e)
		{				
		}
		
		finally
		{
			loadScores();
		}
		
	}
}
