package mars.nomad.com.a2_MoviePlayer.p4_SecondTest.datamodel;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One word of a test sentence. The fragment puts the same instance in both lists, so a change made
 * through one adapter shows in the other.
 */
public class SecondTestWordDataModel implements Serializable {

    private String word;            //현재 단어
    private int index;              //현재 단어의 순서 index => (Ex. 서류를 제출하다 => 0  1  ~~~)
    /**
     * Defaults to true, so every word counts as a test word unless the part-touch setup clears it.
     */
    private boolean isTest = true;  //현재 단어가 문항의 테스트 문제 인지 아닌지 결정
    private boolean isSelected = false; //현재 단어가 선택 되었는지 결정
    private String selWord;               //현재 단어가 선택 되었을때 보여줄 현재 단어

    public void setIndex(int index){
        this.index = index;
    }
    public void setSelected(boolean isSelected){
        this.isSelected = isSelected;
    }
    public void setWord(String word){
        this.word = word;
    }
    public void setSelWord(String selWord){this.selWord = selWord;}


    public int getIndex(){
        return this.index;
    }
    public String getWord(){
        return this.word;
    }
    /**
     * Boxed from a primitive field, so this never returns null.
     */
    public Boolean getSelected(){
        return this.isSelected;
    }
    public String getSelWord(){return this.selWord;}
    public Boolean getIsTest(){
        return this.isTest;
    }
    /**
     * Passing null throws a NullPointerException when it is unboxed into the primitive field.
     */
    public void setIsTest(Boolean i_b){
        this.isTest = i_b;
    }

    @NonNull
    @Override
    public String toString() {
        return "SecondTestWordDataModel{" +
                "word='" + word + '\'' +
                ", index=" + index +
                ", isTest=" + isTest +
                ", isSelected=" + isSelected +
                ", selWord=" + selWord +
                '}';
    }
}
