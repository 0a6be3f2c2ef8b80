/*
 * Room entity for the MockTest table. Each private field becomes a column through its getter and
 * setter pair, and Serializable lets a whole question be passed between components.
 */
package mars.nomad.com.a0_common.DataBase.Room.MockTest;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

// A mock test question with four choices, its answer and the chosen selection.
@Entity(tableName = "MockTest")
public class MockTest implements Serializable {

    /**
     * mockTestSeq is assigned by Room on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int mockTestSeq;
    private String problem;
    private String a;
    private String b;
    private String c;
    private String d;
    /**
     * answer and selection are both ints, so a row can be graded by comparing them for equality.
     * Both are 0 on a newly built object.
     */
    private int answer;
    private int selection;
    /**
     * contentsSeq is a plain int column with no foreign key declared, so Room does not check that
     * it refers to an existing row.
     */
    private int contentsSeq;

    public int getMockTestSeq() {
        return mockTestSeq;
    }

    public void setMockTestSeq(int mockTestSeq) {
        this.mockTestSeq = mockTestSeq;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getContentsSeq() {
        return contentsSeq;
    }

    public void setContentsSeq(int contentsSeq) {
        this.contentsSeq = contentsSeq;
    }
}
