/*
 * Reads ColorData.dat from the TestImage folder under external storage and builds seven 256-entry
 * palettes of Color.rgb ints in palettes. Entry 0 is a computed gray ramp, and the other six come
 * from consecutive 768-byte blocks of the file, three bytes per entry. Iron and rainbow palettes
 * are computed from piecewise linear ramps into their own fields. load returns -1 when the file is
 * missing or reading throws, and leaves the lists untouched in that case. On success it clears and
 * refills them.
 */
package thermal.core;

import android.graphics.Color;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Color palette loader from .dat file.
 */
public class PaletteLoader
{
    public List<int[]>  palettes      = new ArrayList();
    public List<int[]>  auxPalettes   = new ArrayList<>();

    public int[]  ironPalette;
    public int[]  rainbowPalette;

    public int load()
    {
        String externalDeviceDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Environment gives the external storage root, and the folder and file names are appended
        // to it; callers cannot choose another file.
        String sourceFileName = externalDeviceDir + "/TestImage" + "/ColorData.dat";

        File colorFile = new File(sourceFileName);

        if ( !colorFile.exists() ){
            return -1;
        }
        // The buffer holds 10000 bytes, more than the 4608 bytes that six blocks use. It is filled
        // by a single read call, and any byte that call does not fill stays zero.
        byte tempData[] = new byte[10000];

        try {
            FileInputStream fileis = new FileInputStream(sourceFileName);
            InputStream is = new BufferedInputStream(fileis);
            is.read(tempData);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        palettes.clear();
        auxPalettes.clear();
        int[]  grayPalette     = new int[256];
        int[]  afPalette       = new int[256];
        int[]  hiPalette       = new int[256];
        int[]  lanamePalette   = new int[256];
        int[]  randomPalette   = new int[256];
        int[]  renziPalette    = new int[256];
        int[]  xinxingPalette  = new int[256];

        for (int I=0; I<256; I++)
        {
            byte  r1,g1,b1;
            byte  r2,g2,b2;
            byte  r3,g3,b3;
            byte  r4,g4,b4;
            byte  r5,g5,b5;
            byte  r6,g6,b6;

            r1 = tempData[I*3+0];
            g1 = tempData[I*3+1];
            b1 = tempData[I*3+2];

            r2 = tempData[I*3 + 768 + 0];
            g2 = tempData[I*3 + 768 + 1];
            b2 = tempData[I*3 + 768 + 2];

            r3 = tempData[I*3 + 768*2 + 0];
            g3 = tempData[I*3 + 768*2 + 1];
            b3 = tempData[I*3 + 768*2 + 2];

            r4 = tempData[I*3 + 768*3 + 0];
            g4 = tempData[I*3 + 768*3 + 1];
            b4 = tempData[I*3 + 768*3 + 2];

            r5 = tempData[I*3 + 768*4 + 0];
            g5 = tempData[I*3 + 768*4 + 1];
            b5 = tempData[I*3 + 768*4 + 2];

            r6 = tempData[I*3 + 768*5 + 0];
            g6 = tempData[I*3 + 768*5 + 1];
            b6 = tempData[I*3 + 768*5 + 2];

            // The gray ramp needs no file data: entry 128 is (128,128,128).
            grayPalette[I]     = Color.rgb(I,I,I);
            // The bytes are signed here, so they are masked to 0..255 before reaching Color.rgb.
            afPalette[I]       = Color.rgb(r1 & 0xFF, g1 & 0xFF, b1 & 0xFF);
            hiPalette[I]       = Color.rgb(r2 & 0xFF, g2 & 0xFF, b2 & 0xFF);
            lanamePalette[I]   = Color.rgb(r3 & 0xFF, g3 & 0xFF, b3 & 0xFF);
            randomPalette[I]   = Color.rgb(r4 & 0xFF, g4 & 0xFF, b4 & 0xFF);
            renziPalette[I]    = Color.rgb(r5 & 0xFF, g5 & 0xFF, b5 & 0xFF);
            xinxingPalette[I]  = Color.rgb(r6 & 0xFF, g6 & 0xFF, b6 & 0xFF);
        }

        // The order of the add calls fixes the list indices: gray is 0, and the file blocks follow
        // as 1 through 6.
        palettes.add(grayPalette);
        palettes.add(afPalette);
        palettes.add(hiPalette);
        palettes.add(lanamePalette);
        palettes.add(randomPalette);
        palettes.add(renziPalette);
        palettes.add(xinxingPalette);

        // These two palettes are computed here and are not added to the list, so list indices stay
        // 0 to 6.
        ironPalette = buildIronPalette();
        rainbowPalette = buildRainbowPalette();

        return 0;
    }

    //-------------------------------------------------------------------------------------------

    private int[]  buildIronPalette()
    {
        byte r, g, b;

        int index = 0;
        int palette[] = new int[256];

        // Each 20-entry band sets its channels by linear steps in integer arithmetic; results
        // above 127 turn negative in the byte cast and are masked back below.
        for (index=0; index<256; index++)
        {
            // red and blue keep these values unless a range sets them
            r = (byte)255;
            b = 85;

            if ( (index>=0) && (index<20) )
            {
                // Band 0–19: red stays 255 while green and blue both rise from 0 to 80; index 10
                // gives (255,42,42).
                g = (byte)(index * 85 / 20);
                b = (byte)(index * 255 / 60);
            }
            else if ( (index>=20) && (index<40) )
            {
                // Band 20–39: red falls from 255 to 174, green falls from 85 to 4, and blue keeps
                // rising from 85 to 165.
                r = (byte)((40 - index) * 85 / 20 + 170);
                g = (byte)((40 - index) * 85 / 20);
                b = (byte)(index * 255 / 60);
            }
            else if ( ((index >= 40) && (index < 60)) )
            {
                // Band 40–59: red climbs from 170 to 250, green from 0 to 80, and blue from 170 to
                // 250.
                r = (byte)((index - 40) * 85 / 20 + 170);
                g = (byte)((index - 40) * 85 / 20);
                b = (byte)(index * 255 / 60);
            }
            else if ( (index >= 60) && (index < 80) )
            {
                // Band 60–79: red falls from 255 to 174, green holds at 85, and blue drops from
                // 255 to 12.
                r = (byte)((80 - index) * 85 / 20 + 170);
                g = 85;
                b = (byte)((80 - index) * 255 / 20);
            }
            else if ( (index >= 80) && (index < 100) )
            {
                // Band 80–99: red rises from 170 to 250, green from 85 to 246, and blue from 0 to
                // 80.
                r = (byte)((index - 80) * 85 / 20 + 170);
                g = (byte)((index - 80) * 170 / 20 + 85);
                b = (byte)((index - 80) * 85 / 20);
            }
            else if ( (index >= 100) && (index < 120) )
            {
                // Band 100–119: red falls from 255 to 133 with green fixed at 255 and blue at 85;
                // band 120–139 then takes red from 127 to 6.
                r = (byte)((140 - index) * 255 / 40);
                g = (byte)255;
                b = 85;
            }
            else if ( (index >= 120) && (index < 140) )
            {
                r = (byte)((140 - index) * 255 / 40);
                g = (byte)((140 - index) * 85 / 20 + 170);
                b = (byte)((140 - index) * 85 / 20);
            }
            else if ( (index >= 140) && (index < 160) )
            {
                // Band 140–159: no red, green rises from 170 to 250, and blue rises from 0 to 242.
                r = 0;
                g = (byte)((index - 140)*85 / 20 + 170);
                b = (byte)((index - 140)*255 / 20);
            }
            else if ( (index >= 160) && (index < 180) )
            {
                // Band 160–179: green and blue both fall from 255 to 174; band 180–199 brings red
                // back up from 0 to 80.
                r = 0;
                g = (byte)((220 - index)*255 / 60);
                b = (byte)((180 - index)*85/20 + 170);
            }
            else if ( (index >= 180) && (index < 200) )
            {
                r = (byte)((index - 180) * 85 / 20);
                g = (byte)((220 - index) * 255 / 60);
                b = (byte)((index - 180) * 85 / 20 + 170);
            }
            else if ( (index >= 200) && (index < 220) )
            {
                // Band 200–219: red and green fade to 4 while blue falls from 255 to 166.
                r = (byte)((220 - index) * 85 / 20);
                g = (byte)((220 - index) * 255 / 60);
                b = (byte)((255 - index) * 255 / 55);
            }
            else if ( (index >= 220) && (index < 240) )
            {
                r = g = (byte)((index - 220) * 85 / 20);
                b = (byte)((255 - index) * 255 / 55);
            }
            else if ( (index >= 240) && (index <= 255) )
            {
                // Last band 240–255: red and green fall from 85 to 0 and blue from 69 to 0, so
                // entry 255 is black.
                r = g = (byte)((255 - index) *85 / 15);
                b = (byte)((255 - index) *255 / 55);
            }
            else
            {
                r = g = b = 0;
            }

            // Values cast from 255 are negative bytes, so they are masked to 0..255 for Color.rgb.
            palette[index] = Color.rgb(r & 0xFF, g & 0xFF, b & 0xFF);
        }

        return palette;
    }

    private int[]  buildRainbowPalette()
    {
        byte r,g,b;
        int palette[] = new int[256];


        for (int index=0; index<256; index++)
        {
            // red and green keep these values unless a range sets them
            r = (byte)255;
            g = 85;

            // Entry 0 is white, and all entries from 192 upward are black.
            if ( index == 0 )
            {
                r = (byte)255;
                g = (byte)255;
                b = (byte)255;
            }
            else if ( (index >= 1) && (index < 12) )
            {
                // Band 1–11: red is 255 while green and blue rise together from 7 to 77.
                g = (byte)(index * 85 / 12);
                b = (byte)(index * 255 / 36);
            }
            else if ( (index >= 12) && (index < 24) )
            {
                // Band 12–23: red falls from 255 to 177, green from 85 to 7, and blue rises from
                // 85 to 162.
                r = (byte)((24-index)*85/12 + 170);
                g = (byte)((24-index)*85/12);
                b = (byte)(index*255 / 36);
            }
            else if ( (index>=24) && (index<36) )
            {
                // Band 24–35: red, green and blue all climb, to 247, 77 and 247 at index 35.
                r = (byte)((index-24)*85/12 + 170);
                g = (byte)((index-24)*85/12);
                b = (byte)(index*255/36);
            }
            else if ( (index>=36) && (index<48) )
            {
                // Band 36–47: red falls from 255 to 177, green holds at 85, and blue drops from
                // 255 to 21.
                r = (byte)((48-index)*85/12 + 170);
                g = 85;
                b = (byte)((48-index)*255/12);
            }
            else if ( (index>=48) && (index<60) )
            {
                // Band 48–59: red rises from 170 to 247, green from 85 to 240, and blue from 0 to
                // 77.
                r = (byte)((index-48)*85/12 + 170);
                g = (byte)((index-48)*170/12+85);
                b = (byte)((index-48)*85/12);
            }
            else if ( (index>=60) && (index<72) )
            {
                // Band 60–71: red falls from 255 to 138 with green at 255 and blue at 85; band
                // 72–83 continues red down from 127 to 10.
                r = (byte)((84-index)*255/24);
                g = (byte)255;
                b = 85;
            }
            else if ( (index>=72) && (index<84) )
            {
                r = (byte)((84-index)*255/24);
                g = (byte)((84-index)*85/12+170);
                b = (byte)((84-index)*85/12);
            }
            else if ( (index>=84) && (index<96) )
            {
                // Band 84–95: no red, green rises from 170 to 247, and blue from 0 to 233.
                r = 0;
                g = (byte)((index-84)*85/12+170);
                b = (byte)((index-84)*255/12);
            }
            else if ( (index>=96) && (index<108) )
            {
                // Band 96–107: green and blue both fall from 255 to 177.
                r = 0;
                g = (byte)((132-index)*255/36);
                b = (byte)((108-index)*85/12+170);
            }
            else if ( (index>=108) && (index<120) )
            {
                // Band 108–119: red rises from 0 to 77, green falls from 170 to 92, and blue rises
                // from 170 to 247.
                r = (byte)((index-108)*85/12);
                g = (byte)((132-index)*255/36);
                b = (byte)((index-108)*85/12+170);
            }
            else if ( (index>=120) && (index<144) )
            {
                // The last three bands are 24 entries wide, with red equal to green: first falling
                // from 85 to 3, then rising to 81, then falling from 85 to 3 again, while blue
                // steps down from 255 to 3.
                r = (byte)((144-index)*85/24);
                g = (byte)((144-index)*85/24);
                b = (byte)((192-index)*255/72);
            }
            else if ( (index>=144) && (index<168) )
            {
                r = (byte)((index-144)*85/24);
                g = (byte)((index-144)*85/24);
                b = (byte)((192-index)*255/72);
            }
            else if ( (index>=168) && (index<192) )
            {
                r = (byte)((192-index)*85/24);
                g = (byte)((192-index)*85/24);
                b = (byte)((192-index)*255/72);
            }
            else if ( (index>=192) )
            {
                r = g = b = 0;
            }
            else {
                r = g = b = 0;
            }

            palette[index] = Color.rgb(r & 0xFF, g & 0xFF, b & 0xFF);;
        }

        return palette;
    }


}
