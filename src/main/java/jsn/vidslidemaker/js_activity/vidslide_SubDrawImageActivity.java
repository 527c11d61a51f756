/*
 * Lets the user draw over one photo and then replaces that photo's entry in the shared image list
 * with the result. onCreate loads the file named by the "image" extra into a frame sized to the
 * photo, lays a DrawingView over it, and sends the back, done, color, pencil, eraser, undo and
 * redo buttons to onClick. Each tool button first calls resetToolSelection to clear every panel
 * and highlight, then lights up its own. Undo and redo move strokes between the view's undoPaths
 * and redoPaths lists. Done renders the frame to a bitmap, crops it to its non-transparent bounds,
 * writes a JPEG and stores that path at imagePosition.
 */
package jsn.vidslidemaker.js_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import obvevex.ChristmasPhotoVideoMaker.BitmapUtils;
import obvevex.ChristmasPhotoVideoMaker.AppFolders;
import obvevex.ChristmasPhotoVideoMaker.BaseActivity;
import obvevex.ChristmasPhotoVideoMaker.SavedImage;
import obvevex.ChristmasPhotoVideoMaker.ColorPickerListener;
import obvevex.ChristmasPhotoVideoMaker.BrushSizeListener;
import obvevex.ChristmasPhotoVideoMaker.EraserSizeListener;
import obvevex.ChristmasPhotoVideoMaker.DrawingView;

import java.io.File;
import java.io.FileOutputStream;

import jsn.vidslidemaker.R;
import jsn.vidslidemaker.js_helper.MyApplication;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Screen for drawing over one slide image. On Done it saves the drawing as a JPEG and stores its
 * path in MyApplication.selectedImages at the incoming position.
 */
public class vidslide_SubDrawImageActivity extends BaseActivity implements View.OnClickListener{

    public MyApplication app;
    public ImageView backButton,doneButton,pencilIcon,eraserIcon,undoIcon,redoIcon,colorIcon;
    public LinearLayout  colorButton,pencilButton,eraserButton,undoButton,redoButton;
    /**
     * sourceBitmap is the decoded photo shown under the strokes; resultBitmap is the cropped
     * snapshot that Done writes, or null when the snapshot has no visible pixel.
     */
    public Bitmap sourceBitmap,resultBitmap;
    public String savedPath;
    public File imageFolder;
    /**
     * Index into MyApplication.selectedImages, read from the "position" extra and 0 when that
     * extra is absent; it picks both the slot Done overwrites and the saved file's name.
     */
    public int imagePosition;
    public DrawingView drawingView;
    public FrameLayout editFrame,drawFrame;
    public ImageView drawImage;
    public LinearLayout colorPanel, brushPanel, eraserPanel;
    public LineColorPicker colorPicker;
    /**
     * Starting pencil width that onCreate hands to drawingView.
     */
    public float brushSize = 20f;
    public SeekBar brushSizeBar,eraserSizeBar;
    public ImageView selectedColorIcon;
    /**
     * Thin bars under the tool buttons. Every tool branch hides all of them through
     * resetToolSelection before showing its own, so at most one is visible at a time.
     */
    public View pencilIndicator,undoIndicator,redoIndicator,eraserIndicator,colorIndicator;

    @Override
    public void onClick(View view) {
        // Back closes without setting a result and Done returns after finish, while the tool cases
        // break and only change which panel and highlight are shown.
        switch (view.getId()) {
            case R.id.icBack: {
                finish();
                return;
            }
            case R.id.icDone:

                // Get the underlying bitmap of the view
                Bitmap bitmap = Bitmap.createBitmap(editFrame.getWidth(), editFrame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                editFrame.draw(canvas);

                // Loop through the pixels of the bitmap to find the bounds of the drawing
                int left = bitmap.getWidth();
                int top = bitmap.getHeight();
                int right = -1;
                int bottom = -1;
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    for (int x = 0; x < bitmap.getWidth(); x++) {
                        int pixel = bitmap.getPixel(x, y);

                        // Check if the pixel is part of the drawing (non-transparent)
                        if ((pixel >> 24 & 0xff) > 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (x > right) {
                                right = x;
                            }
                            if (y < top) {
                                top = y;
                            }
                            if (y > bottom) {
                                bottom = y;
                            }
                        }
                    }
                }

                // Crop the bitmap to the bounds of the drawing
                if (right >= left && bottom >= top) {
                     int width = right - left + 1;
                     resultBitmap = BitmapUtils.cropBitmap(bottom, top, 1, bitmap, left, top, width);
                 } else {
                    resultBitmap = null;
                 }
                Environment.getExternalStorageDirectory();
                if (!AppFolders.appDirectory.exists()) {
                    AppFolders.appDirectory.mkdirs();
                }
                // The folder name starts with a dot. It sits under AppFolders.appDirectory and both
                // are created on demand.
                imageFolder = new File(AppFolders.appDirectory, ".ImageCreator");
                if (!imageFolder.exists()) {
                    imageFolder.mkdirs();
                }
                // The name is built from the "image_" prefix, imagePosition and ".jpg", and any
                // existing file with that name in imageFolder is deleted before writing.
                String fileName = BitmapUtils.buildFileName(BitmapUtils.newBuilder("image_"), this.imagePosition, ".jpg");
                if (new File(imageFolder, fileName).exists()) {
                    new File(imageFolder, fileName).delete();
                }
                File file = new File(imageFolder, fileName);
                file.renameTo(file);
                this.imageFolder.getAbsolutePath
                        ();
                String path = imageFolder.getAbsolutePath() + "/" + fileName;
                this.savedPath = null;
                this.savedPath = path;
                // Try-with-resources closes the stream whether or not the write succeeds. The
                // media scan, which lets the system index the new JPEG, runs only after writeJpeg
                // and flush have returned without an exception.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    BitmapUtils.writeJpeg(resultBitmap, out);
                    out.flush();
                    MediaScannerConnection.scanFile(this, new String[]{this.savedPath}, new String[]{"image/jpeg"}, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing usable was written: the entry keeps its photo and the caller is not
                    // told of a change.
                    finish();
                    return;
                }
                // The new entry is a fresh SavedImage with only imagePath set, so nothing else
                // from the object previously held in that slot carries over.
                SavedImage editedImage = new SavedImage();
                editedImage.imagePath = this.savedPath;
                // set() needs imagePosition to be an existing index in selectedImages. It replaces
                // that slot rather than adding one.
                MyApplication.selectedImages.set(this.imagePosition, editedImage);
                // setResult is called before finish so that RESULT_OK reaches the caller together
                // with the closed screen.
                setResult(Activity.RESULT_OK);
                finish();

                return;
            case R.id.llColor:
                // Color only opens the palette panel and does not call setErasing, so an eraser
                // chosen earlier stays active.
                resetToolSelection();
                colorPanel.setVisibility(View.VISIBLE);
                colorIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                colorIndicator.setVisibility(View.VISIBLE);
                break;
            case R.id.llPencil:
                resetToolSelection();
                // Pencil switches erase mode off before it shows the brush size panel; the eraser
                // branch does the reverse.
                drawingView.setErasing(false);
                brushPanel.setVisibility(View.VISIBLE);
                pencilIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                pencilIndicator.setVisibility(View.VISIBLE);

                break;
            case R.id.llEraser:
                resetToolSelection();
                eraserPanel.setVisibility(View.VISIBLE);
                eraserIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                eraserIndicator.setVisibility(View.VISIBLE);
                drawingView.setErasing(true);
                break;
            case R.id.llUndo:
                resetToolSelection();
                undoIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                undoIndicator.setVisibility(View.VISIBLE);
                // Undo moves the latest stroke to the end of redoPaths and redraws; for example,
                // undo [a, b] and redo [] become undo [a] and redo [b]. With an empty list, only
                // the highlight changes.
                if (drawingView.undoPaths.size() > 0) {
                    drawingView.redoPaths.add(drawingView.undoPaths.remove(drawingView.undoPaths.size() - 1));
                    drawingView.invalidate();
                }
                break;
            case R.id.llRedo:
                resetToolSelection();
                redoIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                redoIndicator.setVisibility(View.VISIBLE);
                // Redo mirrors undo: the last entry of redoPaths goes back onto undoPaths, so an
                // undo followed by a redo restores the same order.
                if (drawingView.redoPaths.size() > 0) {
                    drawingView.undoPaths.add(drawingView.redoPaths.remove(drawingView.redoPaths.size() - 1));
                    drawingView.invalidate();
                }
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_draw_image);
        this.app = MyApplication.instance;

        this.backButton = (ImageView) findViewById(R.id.icBack);
        this.doneButton = (ImageView) findViewById(R.id.icDone);
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        editFrame=findViewById(R.id.frmImage1);
        drawFrame=findViewById(R.id.frmImage2);
        // "image" must be a path that BitmapFactory can decode, because decodeFile returns null
        // otherwise and the next lines read the size from its result.
        String image=getIntent().getStringExtra("image");
        imagePosition = getIntent().getIntExtra("position", 0);
        drawImage=findViewById(R.id.ivDraw);
        sourceBitmap=BitmapFactory.decodeFile(image);
        // Gives editFrame the photo's pixel width and height as its layout size, and Done later
        // snapshots that frame.
        RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(sourceBitmap.getWidth(),sourceBitmap.getHeight());
        editFrame.setLayoutParams(params);
        drawImage.setImageBitmap(sourceBitmap);
        // The DrawingView is created in code and added to drawFrame, so it is stacked above
        // whatever drawFrame already holds from the layout.
        drawingView=new DrawingView(this);
        drawFrame.addView(drawingView);
        // Initialize UI components
        colorPanel = (LinearLayout) findViewById(R.id.llSubColor);
        brushPanel = (LinearLayout) findViewById(R.id.llSubBrush);
        eraserPanel = (LinearLayout) findViewById(R.id.llSubEraser);

        // Initialize UI components
        colorButton = (LinearLayout) findViewById(R.id.llColor);
        colorButton.setOnClickListener(this);

        pencilButton = (LinearLayout) findViewById(R.id.llPencil);
        pencilButton.setOnClickListener(this);

        eraserButton = (LinearLayout) findViewById(R.id.llEraser);
        eraserButton.setOnClickListener(this);

        undoButton = (LinearLayout) findViewById(R.id.llUndo);
        undoButton.setOnClickListener(this);

        redoButton = (LinearLayout) findViewById(R.id.llRedo);
        redoButton.setOnClickListener(this);

        colorIcon = (ImageView) findViewById(R.id.ivColor);
        pencilIcon = (ImageView) findViewById(R.id.ivPencil);
        eraserIcon = (ImageView) findViewById(R.id.ivEraser);
        undoIcon = (ImageView) findViewById(R.id.ivUndo);
        redoIcon = (ImageView) findViewById(R.id.ivRedo);



        colorIndicator=findViewById(R.id.vColor);
        pencilIndicator=findViewById(R.id.vPencil);
        eraserIndicator=findViewById(R.id.vEraser);
        undoIndicator=findViewById(R.id.vUndo);
        redoIndicator=findViewById(R.id.vRedo);
        selectedColorIcon = (ImageView) findViewById(R.id.ivSelectedColor);
        colorPicker = (LineColorPicker) findViewById(R.id.colorPicker);
        // Palette for the line picker; its last entry is black, which is also the starting
        // selection below.
        colorPicker.setColors(new int[]{
                Color.parseColor("#DBFF0000"), Color.parseColor("#DBD22929"), Color.parseColor("#DBC64747"),
                Color.parseColor("#E0CCBABA"), Color.parseColor("#DBFFFFFF"), Color.parseColor("#DB464444"),
                Color.parseColor("#DB050505"), Color.parseColor("#DB813C26"), Color.parseColor("#DBFF3300"),
                Color.parseColor("#DB9B732E"), Color.parseColor("#DBFAC800"), Color.parseColor("#DB618429"),
                Color.parseColor("#DB41FF07"), Color.parseColor("#DB297149"), Color.parseColor("#DB00FFC4"),
                Color.parseColor("#DB06A6EA"), Color.parseColor("#DB025BFF"), Color.parseColor("#DB0008F7"),
                Color.parseColor("#DB4D2499"), Color.parseColor("#DBE100FF"), Color.parseColor("#DBD71A6C"),
                Color.parseColor("#FFFF023D"), Color.parseColor("#000000")
        });
        // The picker, the preview swatch and drawingView all start on the same black, so the color
        // shown matches the stroke color.
        colorPicker.setSelectedColor(Color.parseColor("#000000"));
        selectedColorIcon.setColorFilter(Color.parseColor("#000000"));
        drawingView.setColor(Color.parseColor("#000000"));
        drawingView.setBrushSize(brushSize);
        drawingView.setEraserSize(20f);
        // The picker and both seek bars report to listener objects that are given this activity.
        colorPicker.setOnColorChangedListener(new ColorPickerListener(this));
        brushSizeBar=findViewById(R.id.sbBrushSize);
        brushSizeBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        eraserSizeBar=findViewById(R.id.sbEraserSize);
        eraserSizeBar.setOnSeekBarChangeListener(new EraserSizeListener(this));
        // The eraser button is hidden from the start.
        eraserButton.setVisibility(View.GONE);
        // Starts in pencil mode: every panel and highlight is cleared first, then the brush panel,
        // the pencil tint and the pencil indicator are shown, and the indicator bar is painted in
        // the accent color.
        resetToolSelection();
        brushPanel.setVisibility(View.VISIBLE);
        pencilIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        pencilIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        pencilIndicator.setVisibility(View.VISIBLE);
        drawingView.setBrushSize(20f);
        drawingView.setEraserSize(20f);
    }

    /**
     * Hides the color, brush and eraser panels, tints all five tool icons white and hides all five
     * indicators. It does not touch drawingView, so the erase mode and the strokes stay as they
     * were.
     */
    public final void resetToolSelection() {
        colorPanel.setVisibility(View.GONE);
        brushPanel.setVisibility(View.GONE);
        eraserPanel.setVisibility(View.GONE);
        colorIcon.setColorFilter(getResources().getColor(R.color.white));
        pencilIcon.setColorFilter(getResources().getColor(R.color.white));
        eraserIcon.setColorFilter(getResources().getColor(R.color.white));
        undoIcon.setColorFilter(getResources().getColor(R.color.white));
        redoIcon.setColorFilter(getResources().getColor(R.color.white));
        colorIndicator.setVisibility(View.GONE);
        pencilIndicator.setVisibility(View.GONE);
        eraserIndicator.setVisibility(View.GONE);
        undoIndicator.setVisibility(View.GONE);
        redoIndicator.setVisibility(View.GONE);
    }
}
