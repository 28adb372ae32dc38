package vn.torratro.android.common;

public final class R {
    public static final class anim {
        public static final int rotation_left=0x7f040002;
        public static final int rotation_right=0x7f040003;
        public static final int slide_in_left=0x7f040004;
        public static final int slide_in_right=0x7f040005;
        public static final int slide_out_left=0x7f040006;
        public static final int slide_out_right=0x7f040007;
    }
    public static final class attr {
        /** Bottom padding of the button text
         */
        public static final int btnPaddingBottom=0x7f010021;
        /** Top padding of the button text
         */
        public static final int btnPaddingTop=0x7f010020;
        /** Reference to a View. Use "@+id/segButton0" type reference to avoid having to 
         * initialize it in code.
         */
        public static final int btnText1=0x7f010014;
        /** Reference to a View. Use "@+id/segButton1" type reference to avoid having to 
         * initialize it in code.
         */
        public static final int btnText2=0x7f010015;
        /** Name of the button to check into.  Listener should be implemented by attached Activity
         */
        public static final int checkinButton=0x7f010012;
        /** Should the view be collapsible (to give priority to other views) or not
         */
        public static final int collapsible=0x7f010013;
        /** Corner radius for rounded corners
         */
        public static final int cornerRadius=0x7f01001e;
        /** Border gradient color when button is off
         */
        public static final int gradientColorOffEnd=0x7f010019;
        /** Border gradient color when button is off
         */
        public static final int gradientColorOffStart=0x7f010018;
        /** Border gradient color when button is on
         */
        public static final int gradientColorOnEnd=0x7f010017;
        /** Border gradient color when button is on
         */
        public static final int gradientColorOnStart=0x7f010016;
        /** Border gradient color when button is pressed
         */
        public static final int gradientColorSelectedEnd=0x7f01001b;
        /** Border gradient color when button is pressed
         */
        public static final int gradientColorSelectedStart=0x7f01001a;
        /** Segment stroke color; the background color from the parent View
         */
        public static final int segmentStrokeColor=0x7f01001c;
        /** Segment stroke width
         */
        public static final int segmentStrokeWidth=0x7f01001d;
        /** Padding for text around the center divider
         */
        public static final int textStyle=0x7f01001f;
        /** Border dimensions of the blurred photo (outermost part could be transparent or semi-transparent)
         */
        public static final int photoBorder=0x7f010024;
        /** Border colors of the blurred photo (outermost part could be transparent or semi-transparent)
         */
        public static final int photoBorderColor=0x7f010027;
        /** Size in px of an individual photo border
         */
        public static final int photoBorderStroke=0x7f010025;
        /** Color of an individual photo border stroke
         */
        public static final int photoBorderStrokeColor=0x7f010026;
        /** Size in px of an individual photo
         */
        public static final int photoSize=0x7f010022;
        /** Spacing in px between photos
         */
        public static final int photoSpacing=0x7f010023;
        /** Top left corner radius default is 20dips (5dips less than default)
         */
        public static final int radiusTopLeft=0x7f010028;
        /** Top right corner radius default is 20dips (5dips less than default)
         */
        public static final int radiusTopRight=0x7f010029;
        /** Bottom left corner radius default is 35dips (default)
         */
        public static final int radiusBottomLeft=0x7f01002a;
        /** Bottom right corner radius default is 35dips (default)
         */
        public static final int radiusBottomRight=0x7f01002b;
        /** Overwrite all corners, vs override default force override otherwise delegate info only
         */
        public static final int useColorInConfig=0x7f01002c;
        /** Color to use when displaying the highlighted effect
         */
        public static final int effectColor=0x7f01002d;
    }
    public static final class color {
        public static final int mainColor=0x7f070007;
        public static final int white=0x7f070008;
        public static final int whiteTransparent=0x7f070009;
        public static final int grey=0x7f07000a;
        public static final int separator=0x7f07000b;
        public static final int text=0x7f07000c;
        public static final int link=0x7f07000d;
        public static final int divider=0x7f07000e;
        public static final int transparent=0x7f07000f;
        public static final int blockItem=0x7f070010;
        public static final int blockItemPressed=0x7f070011;
        public static final int blockItemFocused=0x7f070012;
        public static final int calendar=0x7f070013;
        public static final int purple=0x7f070014;
        public static final int blue=0x7f070015;
        public static final int green=0x7f070016;
        public static final int red=0x7f070017;
        public static final int lightGrey=0x7f070018;
        public static final int darkGrey=0x7f070019;
        public static final int registered=0x7f07001a;
        public static final int tabNormalBackground=0x7f07001b;
        public static final int tabNormalTextColor=0x7f07001c;
        public static final int tabActiveBackground=0x7f07001d;
        public static final int tabActiveTextColor=0x7f07001e;
    }
    public static final class dimen {
        /** Default screen margins.
    */
        public static final int activity_horizontal_margin=0x7f06000d;
        public static final int activity_vertical_margin=0x7f06000e;
    }
    public static final class drawable {
        public static final int block_item_bottom=0x7f02000c;
        public static final int block_item_center=0x7f02000d;
        public static final int block_item_center_raidus=0x7f02000e;
        public static final int block_item_top=0x7f02000f;
        public static final int block_list=0x7f020010;
        public static final int block_main=0x7f020011;
        public static final int ic_launcher=0x7f02003c;
    }
    public static final class integer {
        public static final int config_animTime=0x7f0a0000;
        public static final int config_delayInitEvent=0x7f0a0001;
    }
    public static final class layout {
        public static final int test_activity=0x7f030020;
    }
    public static final class string {
        public static final int app_name=0x7f080019;
    }
    public static final class style {
        /**

        Base application theme.

    */
        public static final int AppBaseTheme=0x7f090002;
        /**

        Application theme.
    */
        public static final int AppTheme=0x7f090003;
    }
    public static final class styleable {
        /** Special attributes for when using a fully qualified color outside of a theme
         */
        public static final int[] Common={
            0x7f01002d
        };
        /** Attributes that can be used with a Common.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Common_effectColor vn.torratro.android.common:effectColor}</code></td><td>
         Color to use when displaying the highlighted effect</td></tr>
         </table>
         @see #Common_effectColor
         */
        public static final int Common_effectColor = 0;
        /** Attributes enabling photo tails for entries
         */
        public static final int[] PhotoStrip={
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027
        };
        /** Attributes that can be used with a PhotoStrip.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #PhotoStrip_photoBorder vn.torratro.android.common:photoBorder}</code></td><td>
         Border dimensions of the blurred photo (outermost part could be transparent or semi-transparent)</td></tr>
         <tr><td><code>{@link #PhotoStrip_photoBorderColor vn.torratro.android.common:photoBorderColor}</code></td><td>
         Border colors of the blurred photo (outermost part could be transparent or semi-transparent)</td></tr>
         <tr><td><code>{@link #PhotoStrip_photoBorderStroke vn.torratro.android.common:photoBorderStroke}</code></td><td>
         Size in px of an individual photo border</td></tr>
         <tr><td><code>{@link #PhotoStrip_photoBorderStrokeColor vn.torratro.android.common:photoBorderStrokeColor}</code></td><td>
         Color of an individual photo border stroke</td></tr>
         <tr><td><code>{@link #PhotoStrip_photoSize vn.torratro.android.common:photoSize}</code></td><td>
         Size in px of an individual photo</td></tr>
         <tr><td><code>{@link #PhotoStrip_photoSpacing vn.torratro.android.common:photoSpacing}</code></td><td>
         Spacing in px between photos</td></tr>
         </table>
         @see #PhotoStrip_photoBorder
         @see #PhotoStrip_photoBorderColor
         @see #PhotoStrip_photoBorderStroke
         @see #PhotoStrip_photoBorderStrokeColor
         @see #PhotoStrip_photoSize
         @see #PhotoStrip_photoSpacing
         */
        public static final int PhotoStrip_photoBorder = 2;
        /** Border colors of the blurred photo (outermost part could be transparent or semi-transparent)
         @attr ref vn.torratro.android.common.R.styleable#PhotoStrip_photoBorderColor
         */
        public static final int PhotoStrip_photoBorderColor = 5;
        /** Size in px of an individual photo border
         @attr ref vn.torratro.android.common.R.styleable#PhotoStrip_photoBorderStroke
         */
        public static final int PhotoStrip_photoBorderStroke = 3;
        /** Color of an individual photo border stroke
         @attr ref vn.torratro.android.common.R.styleable#PhotoStrip_photoBorderStrokeColor
         */
        public static final int PhotoStrip_photoBorderStrokeColor = 4;
        /** Size in px of an individual photo
         @attr ref vn.torratro.android.common.R.styleable#PhotoStrip_photoSize
         */
        public static final int PhotoStrip_photoSize = 0;
        /** Spacing in px between photos
         @attr ref vn.torratro.android.common.R.styleable#PhotoStrip_photoSpacing
         */
        public static final int PhotoStrip_photoSpacing = 1;
        /** Attributes that define a multi-state button colored based on state of each half
         */
        public static final int[] SegmentedButton={
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021
        };
        /** Attributes that can be used with a SegmentedButton.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #SegmentedButton_btnPaddingBottom vn.torratro.android.common:btnPaddingBottom}</code></td><td>
         Bottom padding of the button text</td></tr>
         <tr><td><code>{@link #SegmentedButton_btnPaddingTop vn.torratro.android.common:btnPaddingTop}</code></td><td>
         Top padding of the button text</td></tr>
         <tr><td><code>{@link #SegmentedButton_btnText1 vn.torratro.android.common:btnText1}</code></td><td>
         Reference to a View.</td></tr>
         <tr><td><code>{@link #SegmentedButton_btnText2 vn.torratro.android.common:btnText2}</code></td><td>
         Reference to a View.</td></tr>
         <tr><td><code>{@link #SegmentedButton_cornerRadius vn.torratro.android.common:cornerRadius}</code></td><td>
         Corner radius for rounded corners</td></tr>
         <tr><td><code>{@link #SegmentedButton_gradientColorOffEnd vn.torratro.android.common:gradientColorOffEnd}</code></td><td>
         Border gradient color when button is off</td></tr>
         <tr><td><code>{@link #SegmentedButton_gradientColorOffStart vn.torratro.android.common:gradientColorOffStart}</code></td><td>
         Border gradient color when button is off</td></tr>
         <tr><td><code>{@link #SegmentedButton_gradientColorOnEnd vn.torratro.android.common:gradientColorOnEnd}</code></td><td>
         Border gradient color when button is on</td></tr>
         <tr><td><code>{@link #SegmentedButton_gradientColorOnStart vn.torratro.android.common:gradientColorOnStart}</code></td><td>
         Border gradient color when button is on</td></tr>
         <tr><td><code>{@link #SegmentedButton_gradientColorSelectedEnd vn.torratro.android.common:gradientColorSelectedEnd}</code></td><td>
         Border gradient color when button is pressed</td></tr>
         <tr><td><code>{@link #SegmentedButton_gradientColorSelectedStart vn.torratro.android.common:gradientColorSelectedStart}</code></td><td>
         Border gradient color when button is pressed</td></tr>
         <tr><td><code>{@link #SegmentedButton_segmentStrokeColor vn.torratro.android.common:segmentStrokeColor}</code></td><td>
         Segment stroke color; the background color from the parent View</td></tr>
         <tr><td><code>{@link #SegmentedButton_segmentStrokeWidth vn.torratro.android.common:segmentStrokeWidth}</code></td><td>
         Segment stroke width</td></tr>
         <tr><td><code>{@link #SegmentedButton_textStyle vn.torratro.android.common:textStyle}</code></td><td>
         Padding for text around the center divider</td></tr>
         </table>
         @see #SegmentedButton_btnPaddingBottom
         @see #SegmentedButton_btnPaddingTop
         @see #SegmentedButton_btnText1
         @see #SegmentedButton_btnText2
         @see #SegmentedButton_cornerRadius
         @see #SegmentedButton_gradientColorOffEnd
         @see #SegmentedButton_gradientColorOffStart
         @see #SegmentedButton_gradientColorOnEnd
         @see #SegmentedButton_gradientColorOnStart
         @see #SegmentedButton_gradientColorSelectedEnd
         @see #SegmentedButton_gradientColorSelectedStart
         @see #SegmentedButton_segmentStrokeColor
         @see #SegmentedButton_segmentStrokeWidth
         @see #SegmentedButton_textStyle
         */
        public static final int SegmentedButton_btnPaddingBottom = 13;
        /** Top padding of the button text
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_btnPaddingTop
         */
        public static final int SegmentedButton_btnPaddingTop = 12;
        /** Reference to a View. Use "@+id/segButton0" type reference to avoid having to 
         * initialize it in code.
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_btnText1
         */
        public static final int SegmentedButton_btnText1 = 0;
        /** Reference to a View. Use "@+id/segButton1" type reference to avoid having to 
         * initialize it in code.
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_btnText2
         */
        public static final int SegmentedButton_btnText2 = 1;
        /** Corner radius for rounded corners
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_cornerRadius
         */
        public static final int SegmentedButton_cornerRadius = 10;
        /** Border gradient color when button is off
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_gradientColorOffEnd
         */
        public static final int SegmentedButton_gradientColorOffEnd = 5;
        /** Border gradient color when button is off
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_gradientColorOffStart
         */
        public static final int SegmentedButton_gradientColorOffStart = 4;
        /** Border gradient color when button is on
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_gradientColorOnEnd
         */
        public static final int SegmentedButton_gradientColorOnEnd = 3;
        /** Border gradient color when button is on
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_gradientColorOnStart
         */
        public static final int SegmentedButton_gradientColorOnStart = 2;
        /** Border gradient color when button is pressed
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_gradientColorSelectedEnd
         */
        public static final int SegmentedButton_gradientColorSelectedEnd = 7;
        /** Border gradient color when button is pressed
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_gradientColorSelectedStart
         */
        public static final int SegmentedButton_gradientColorSelectedStart = 6;
        /** Segment stroke color; the background color from the parent View
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_segmentStrokeColor
         */
        public static final int SegmentedButton_segmentStrokeColor = 8;
        /** Segment stroke width
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_segmentStrokeWidth
         */
        public static final int SegmentedButton_segmentStrokeWidth = 9;
        /** Padding for text around the center divider
         @attr ref vn.torratro.android.common.R.styleable#SegmentedButton_textStyle
         */
        public static final int SegmentedButton_textStyle = 11;
        /** Attributes that define shape of boxes
         */
        public static final int[] Semantics={
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c
        };
        /** Attributes that can be used with a Semantics.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Semantics_radiusBottomLeft vn.torratro.android.common:radiusBottomLeft}</code></td><td>
         Bottom left corner radius default is 35dips (default)</td></tr>
         <tr><td><code>{@link #Semantics_radiusBottomRight vn.torratro.android.common:radiusBottomRight}</code></td><td>
         Bottom right corner radius default is 35dips (default)</td></tr>
         <tr><td><code>{@link #Semantics_radiusTopLeft vn.torratro.android.common:radiusTopLeft}</code></td><td>
         Top left corner radius default is 20dips (5dips less than default)</td></tr>
         <tr><td><code>{@link #Semantics_radiusTopRight vn.torratro.android.common:radiusTopRight}</code></td><td>
         Top right corner radius default is 20dips (5dips less than default)</td></tr>
         <tr><td><code>{@link #Semantics_useColorInConfig vn.torratro.android.common:useColorInConfig}</code></td><td>
         Overwrite all corners, vs override default force override otherwise delegate info only</td></tr>
         </table>
         @see #Semantics_radiusBottomLeft
         @see #Semantics_radiusBottomRight
         @see #Semantics_radiusTopLeft
         @see #Semantics_radiusTopRight
         @see #Semantics_useColorInConfig
         */
        public static final int Semantics_radiusBottomLeft = 2;
        /** Bottom right corner radius default is 35dips (default)
         @attr ref vn.torratro.android.common.R.styleable#Semantics_radiusBottomRight
         */
        public static final int Semantics_radiusBottomRight = 3;
        /** Top left corner radius default is 20dips (5dips less than default)
         @attr ref vn.torratro.android.common.R.styleable#Semantics_radiusTopLeft
         */
        public static final int Semantics_radiusTopLeft = 0;
        /** Top right corner radius default is 20dips (5dips less than default)
         @attr ref vn.torratro.android.common.R.styleable#Semantics_radiusTopRight
         */
        public static final int Semantics_radiusTopRight = 1;
        /** Overwrite all corners, vs override default force override otherwise delegate info only
         @attr ref vn.torratro.android.common.R.styleable#Semantics_useColorInConfig
         */
        public static final int Semantics_useColorInConfig = 4;
        /** additional attributes for our views
         */
        public static final int[] VenueView={
            0x7f010012, 0x7f010013
        };
        /** Attributes that can be used with a VenueView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #VenueView_checkinButton vn.torratro.android.common:checkinButton}</code></td><td>
         Name of the button to check into.</td></tr>
         <tr><td><code>{@link #VenueView_collapsible vn.torratro.android.common:collapsible}</code></td><td>
         Should the view be collapsible (to give priority to other views) or not</td></tr>
         </table>
         @see #VenueView_checkinButton
         @see #VenueView_collapsible
         */
        public static final int VenueView_checkinButton = 0;
        /** Should the view be collapsible (to give priority to other views) or not
         @attr ref vn.torratro.android.common.R.styleable#VenueView_collapsible
         */
        public static final int VenueView_collapsible = 1;
    };
}
