/*
 * Produces 16x16 row-major pixel arrays (index y*16+x) for plate icons by combining a template
 * image with a material's source pixels. Colours are packed ints with alpha in the top byte. The
 * lightness luma ranks pixels throughout: palette sorts opaque source pixels by it, recolor maps
 * template lightness ranks onto that list, and gem quantises template lightness into brightness
 * levels.
 */
package net.galledex.expert_armor.client;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public final class PlatePixels {
	private PlatePixels(){}
	public static int[] metalFace(int[]t,int tw,int th,int[]s,int sw,int sh){return framedFace(t,tw,th,s,sw,sh,"metal");}
	/**
	 * Only the square from 2 to 13 is filled; the margin stays 0. Ring and rivet cells snap their
	 * scaled source coordinate to the nearest source edge, or use the brightest opaque source
	 * colour for wood. Inner metal rivets move each colour byte 20% toward 255, so 100 becomes
	 * 131. Other cells sample the whole source.
	 */
	public static int[] framedFace(int[]t,int tw,int th,int[]s,int sw,int sh,String style){int[]o=new int[256];int bright=java.util.Arrays.stream(s).filter(c->c>>>24>=128).boxed().max(java.util.Comparator.comparingInt(PlatePixels::lightness).thenComparingInt(Integer::intValue)).orElse(0);boolean[]rivet=rivetMask(t,tw,th);for(int y=2;y<14;y++)for(int x=2;x<14;x++){boolean r=rivet[y*16+x],b=x==2||x==13||y==2||y==13;if(b||r){int sx=Math.round((x-2)*(sw-1)/11f),sy=Math.round((y-2)*(sh-1)/11f),d=Math.min(Math.min(x-2,13-x),Math.min(y-2,13-y));if(y-2==d)sy=0;else if(13-y==d)sy=sh-1;else if(x-2==d)sx=0;else sx=sw-1;int c=style.equals("wood")?bright:s[sy*sw+sx];if(r&&!b&&style.equals("metal"))for(int shift:new int[]{0,8,16}){int n=c>>>shift&255;c=c&~(255<<shift)|Math.round(n+(255-n)*.2f)<<shift;}o[y*16+x]=c;}else o[y*16+x]=s[Math.min(sh-1,(int)((y+.5)*sh/16))*sw+Math.min(sw-1,(int)((x+.5)*sw/16))];}return o;}
	/**
	 * For each of the four corner centres, marks the darkest pixel with alpha 128 or more in the
	 * surrounding 3x3 window, with ties going to the cell nearest the centre; a window with no
	 * such pixel leaves that corner unmarked.
	 */
	public static boolean[] rivetMask(int[]t,int w,int h){boolean[]r=new boolean[256];for(int cy:new int[]{4,11})for(int cx:new int[]{4,11}){int best=-1,light=Integer.MAX_VALUE,dist=Integer.MAX_VALUE;for(int y=cy-1;y<=cy+1;y++)for(int x=cx-1;x<=cx+1;x++){int c=t[Math.min(h-1,y*h/16)*w+Math.min(w-1,x*w/16)];if(c>>>24<128)continue;int l=lightness(c),d2=(x-cx)*(x-cx)+(y-cy)*(y-cy);if(l<light||(l==light&&d2<dist)){best=y*16+x;light=l;dist=d2;}}if(best>=0)r[best]=true;}return r;}
	/**
	 * Needs a square image; flags the 16 two-wide prong cells at the middle of each edge of the 16
	 * grid.
	 */
	public static boolean gemClaw(int i,int side){int x=i%side*16/side,y=i/side*16/side;return (x==7||x==8)&&(y==1||y==2||y==13||y==14)||(y==7||y==8)&&(x==1||x==2||x==13||x==14);} 
	/**
	 * Keeps the hue of the alpha-weighted source average, with brightness 1.15 times its own,
	 * clamped to 0.35..0.85. Template shades snap to at most five evenly picked levels (nine
	 * shades keep indices 0,2,4,6,8) that scale that brightness. Saturation fades by up to 80%
	 * above 70% lightness. The red byte from HSBtoRGB is moved to the low byte.
	 */
	public static int[] gem(int[]t,int[]s){long r=0,g=0,b=0,w=0;for(int c:s){int a=c>>>24;r+=(c&255)*a;g+=(c>>>8&255)*a;b+=(c>>>16&255)*a;w+=a;}if(w==0)return t.clone();float[]hs=Color.RGBtoHSB((int)(r/w),(int)(g/w),(int)(b/w),null);float bv=Math.max(.35f,Math.min(.85f,hs[2]*1.15f));int[]o=new int[t.length];int side=(int)Math.sqrt(t.length);int[] shades=IntStream.range(0,t.length).filter(i->t[i]>>>24!=0&&!gemClaw(i,side)).map(i->lightness(t[i])).distinct().sorted().toArray();int[]levels=new int[Math.min(5,shades.length)];for(int i=0;i<levels.length;i++)levels[i]=shades[Math.round(i*(shades.length-1)/(float)Math.max(1,levels.length-1))];for(int i=0;i<t.length;i++){int a=t[i]>>>24;if(a==0)continue;if(gemClaw(i,side))o[i]=t[i];else{int l=levels[0];for(int x:levels)if(Math.abs(x-lightness(t[i]))<Math.abs(l-lightness(t[i])))l=x;float light=l/255f;float br=bv*l/Math.max(1,shades[shades.length-1]),sat=hs[1]*(1-.8f*Math.max(0,(light-.7f)/.3f));int rgb=Color.HSBtoRGB(hs[0],sat,br);o[i]=a<<24|(rgb>>>16&255)|(rgb&0xFF00)|(rgb&255)<<16;}}return o;}
	/**
	 * Treats the source as two-toned only when its rim averages at least 35 lighter than its core.
	 * Core pixels darker than the rim average minus 15 colour the inside, and the rim palette
	 * colours template boundary pixels; any other case uses the single-palette recolor.
	 */
	public static int[] recolor(int[]t,int[]s,int sw,int sh,int w,int h){List<Integer>edge=new ArrayList<>(),core=new ArrayList<>();for(int y=0;y<sh;y++)for(int x=0;x<sw;x++){int c=s[y*sw+x];if(c>>>24<128)continue;(boundary(s,x,y,sw,sh)?edge:core).add(c);}if(edge.isEmpty()||core.isEmpty())return recolor(t,s);double ea=edge.stream().mapToInt(PlatePixels::lightness).average().orElse(0),ca=core.stream().mapToInt(PlatePixels::lightness).average().orElse(0);if(ea-ca<35)return recolor(t,s);int[]body=core.stream().filter(c->lightness(c)<ea-15).mapToInt(Integer::intValue).toArray();if(body.length==0)return recolor(t,s);int[]o=recolor(t,body),rim=recolor(t,edge.stream().mapToInt(Integer::intValue).toArray());for(int y=0;y<h;y++)for(int x=0;x<w;x++)if(t[y*w+x]>>>24!=0&&boundary(t,x,y,w,h))o[y*w+x]=rim[y*w+x];return o;}
	/**
	 * The edge tests come first so the neighbour reads stay inside the array.
	 */
	private static boolean boundary(int[]p,int x,int y,int w,int h){return x==0||y==0||x==w-1||y==h-1||p[y*w+x-1]>>>24<128||p[y*w+x+1]>>>24<128||p[(y-1)*w+x]>>>24<128||p[(y+1)*w+x]>>>24<128;}
	/**
	 * Maps each distinct template lightness rank to the same relative position in the palette and
	 * keeps template alpha: three ranks over 11 entries use entries 0, 5 and 10, and a lone rank
	 * takes the middle entry.
	 */
	public static int[] recolor(int[]t,int[]s){Integer[]p=palette(s);if(p.length==0)return t.clone();int[]k=java.util.Arrays.stream(t).filter(c->c>>>24!=0).map(PlatePixels::lightness).sorted().distinct().toArray();int[]o=t.clone();for(int i=0;i<o.length;i++){int a=t[i]>>>24;if(a==0)continue;int ix=java.util.Arrays.binarySearch(k,lightness(t[i]));double u=k.length<=1?.5:ix/(double)(k.length-1);o[i]=a<<24|p[(int)Math.round(u*(p.length-1))]&0xFFFFFF;}return o;}
	/**
	 * Samples only the top-left min(w,h) square. Each corner stud has three dark cells and a light
	 * lower-right one; with 256 opaque pixels these use palette entries 25 and 191.
	 */
	public static int[] blockFace(int[]s,int w,int h){int z=Math.min(w,h);if(w<=0||h<=0||s.length<w*h)throw new IllegalArgumentException("Invalid block texture dimensions");int[]f=new int[256];for(int y=0;y<12;y++)for(int x=0;x<12;x++){int sx=Math.min(z-1,(int)((x+.5)*z/12)),sy=Math.min(z-1,(int)((y+.5)*z/12));f[(y+2)*16+x+2]=s[sy*w+sx];}int[]sq=new int[z*z];for(int y=0;y<z;y++)System.arraycopy(s,y*w,sq,y*z,z);Integer[]p=palette(sq);if(p.length>0){int d=p[(p.length-1)/10],l=p[(p.length-1)*3/4];for(int y:new int[]{3,11})for(int x:new int[]{3,11}){f[y*16+x]=d;f[y*16+x+1]=d;f[(y+1)*16+x]=d;f[(y+1)*16+x+1]=l;}}return f;}
	private static Integer[] palette(int[]s){return java.util.Arrays.stream(s).filter(c->c>>>24>=128).boxed().sorted(java.util.Comparator.comparingInt(PlatePixels::lightness)).toArray(Integer[]::new);}
	/**
	 * Rec. 709 luma, from 0 to 255, weighting the low byte as red.
	 */
	private static int lightness(int c){return(int)(.2126*(c&255)+.7152*(c>>>8&255)+.0722*(c>>>16&255));}
}
