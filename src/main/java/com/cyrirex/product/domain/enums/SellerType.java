/*
 * Two seller kinds, each with an integer code. create maps a code back to a constant, and
 * getTypeByUrl picks one from URL text.
 */
package com.cyrirex.product.domain.enums;

public enum SellerType {
    TAOBAO(1),
    TMALL(2);
    
    private int value;
    
    private SellerType(int value){
        this.value = value;
    }
    
    public int getValue(){
        return this.value;
    }
    
    /**
     * Any code other than 1 or 2, such as 0 or 3, yields TAOBAO, never null.
     */
    public static SellerType create(int type){
        switch (type) {
        case 1: return TAOBAO;
        case 2: return TMALL;
        default: return TAOBAO;
        }
    }
    /**
     * Case-insensitive substring checks, with "tmall.com" tested first, so a URL containing both
     * strings yields TMALL. A null URL, or a URL matching neither, gives null.
     */
    public static SellerType getTypeByUrl(String sellerUrl){
        if(sellerUrl==null){
            return null;
        }
        if(sellerUrl.toLowerCase().contains("tmall.com")){
            return TMALL;
        }if(sellerUrl.toLowerCase().contains("taobao.com")){
            return TAOBAO;
        }else{
            return null;
        }
    }
}
