/*
 * A Swing form that adds, looks up, edits and deletes rows of the usuarios table in a local MySQL
 * database. The constructor places every component by absolute coordinates and wires five buttons.
 * Each database handler opens its own connection, runs one prepared statement and reports through
 * the shared lblResultado label, or through the window title on SQLException. The name and surname
 * fields and the two combo boxes are shared state: guardar and modificar read them, consultar
 * fills them, and eliminar and limpiar clear them.
 */
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class desplegable extends JFrame {

	private JPanel contentPane;
	private JTextField txtNombre;
	private JTextField txtApellido;
	private JTextField txtId;
	private JTextField txtCodigo;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Building and showing the frame is queued onto the event dispatch thread, as Swing
		// requires; an exception thrown by the constructor is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					desplegable frame = new desplegable();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public desplegable() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 571, 508);
		contentPane = new JPanel();
		contentPane.setBackground(new Color(127, 255, 212));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager, a component added without setBounds has zero size and stays
		// invisible.
		contentPane.setLayout(null);
		
		JLabel lblNombre = new JLabel("nombre");
		lblNombre.setBounds(30, 40, 46, 14);
		contentPane.add(lblNombre);
		
		JLabel lblApellido = new JLabel("apellido");
		lblApellido.setBounds(30, 76, 46, 14);
		contentPane.add(lblApellido);
		
		txtNombre = new JTextField();
		txtNombre.setBounds(142, 37, 184, 20);
		contentPane.add(txtNombre);
		txtNombre.setColumns(10);
		
		txtApellido = new JTextField();
		txtApellido.setBounds(142, 73, 184, 20);
		contentPane.add(txtApellido);
		txtApellido.setColumns(10);
		
		JLabel lblEdad = new JLabel("edad");
		lblEdad.setBounds(30, 126, 46, 14);
		contentPane.add(lblEdad);
		
		// Declared final so the anonymous listeners below can capture it.
		final JComboBox<String> cmbEdad = new JComboBox<String>();
		// Index 0 "seleccione" is a placeholder; the handlers reset to it by passing this same
		// string to setSelectedItem, so renaming it means changing each reset.
		cmbEdad.setModel(new DefaultComboBoxModel<String>(new String[] {"seleccione", "10", "20", "30", "40", "50", "60", "70", "90", "100"}));
		cmbEdad.setBounds(142, 123, 94, 20);
		contentPane.add(cmbEdad);
		
		JLabel lblSexo = new JLabel("sexo");
		lblSexo.setBounds(30, 179, 46, 14);
		contentPane.add(lblSexo);
		
		final JComboBox<String> cmbSexo = new JComboBox<String>();
		cmbSexo.setModel(new DefaultComboBoxModel<String>(new String[] {"seleccione", "masculino", "femenino", "transexual", "no definido"}));
		cmbSexo.setBounds(142, 176, 94, 20);
		contentPane.add(cmbSexo);
		
		final JLabel lblResultado = new JLabel("resultado");
		lblResultado.setBounds(439, 40, 46, 14);
		contentPane.add(lblResultado);
		
		JButton btnGuardar = new JButton("guardar");
		btnGuardar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				// Cleared first because failures are reported in the title, not here, so an
				// earlier success message would otherwise stay visible after a failed attempt.
				lblResultado.setText("");
				// try-with-resources closes the connection even when a statement throws.
				try (Connection conexion=DriverManager.getConnection("jdbc:mysql://localhost/bd01", "root", "")){
					PreparedStatement comando= conexion.prepareStatement("insert into usuarios(nombres,apellidos,edad,sexo) values (?,?,?,?)");
					comando.setString(1, txtNombre.getText());
					comando.setString(2, txtApellido.getText());
					// The selected String is bound unchanged, so the column receives the displayed
					// text, for example "30" or "femenino".
					comando.setObject(3, cmbEdad.getSelectedItem());
					comando.setObject(4, cmbSexo.getSelectedItem());
					comando.executeUpdate();
					
					// The form is cleared only after executeUpdate returns, so after an
					// SQLException the typed values remain for another try.
					lblResultado.setText("se registraron los datos");
					txtNombre.setText("");
					txtApellido.setText("");
					cmbEdad.setSelectedItem("seleccione");
					cmbSexo.setSelectedItem("seleccione");
					
				} catch (SQLException ex){
					// The whole exception text replaces the window title; lblResultado stays
					// empty.
					setTitle(ex.toString());
				
				}
				
			}
		});
		btnGuardar.setBounds(420, 72, 89, 23);
		contentPane.add(btnGuardar);
		
		JLabel lblIngrseseId = new JLabel("ingrsese id");
		lblIngrseseId.setBounds(30, 237, 83, 14);
		contentPane.add(lblIngrseseId);
		
		txtId = new JTextField();
		txtId.setBounds(150, 234, 162, 20);
		contentPane.add(txtId);
		txtId.setColumns(10);
		
		JButton btnConsultar = new JButton("consultar");
		btnConsultar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				// The form is cleared before the query so that a missing id leaves empty fields
				// rather than the previous record.
				lblResultado.setText("");
				txtNombre.setText("");
				txtApellido.setText("");
				cmbEdad.setSelectedItem("seleccione");
				cmbSexo.setSelectedItem("seleccione");
				try (Connection conexion=DriverManager.getConnection("jdbc:mysql://localhost/bd01", "root", "")){
					PreparedStatement comando=conexion.prepareStatement("select nombres,apellidos,edad,sexo from usuarios where id=?");
					// The id is bound as text, leaving any numeric conversion to the database.
					comando.setString(1, txtId.getText());
					ResultSet registro=comando.executeQuery();
					// Only the first matching row is read.
					if (registro.next()){
						txtNombre.setText(registro.getString("nombres"));
						txtApellido.setText(registro.getString("apellidos"));
						
						
						// A non-editable JComboBox ignores a value absent from its list, so a
						// stored "25" leaves the "seleccione" set just above.
						cmbEdad.setSelectedItem(registro.getString("edad"));
						cmbSexo.setSelectedItem(registro.getString("sexo"));
					} else 
						lblResultado.setText("No existe ");
						
				} catch (SQLException ex) {
					setTitle(ex.toString());
				}	
			}
		});
		btnConsultar.setBounds(24, 281, 89, 23);
		contentPane.add(btnConsultar);
		
		JLabel lblDigiteCodigoA = new JLabel("digite codigo a eliminar");
		lblDigiteCodigoA.setBounds(24, 351, 89, 14);
		contentPane.add(lblDigiteCodigoA);
		
		txtCodigo = new JTextField();
		txtCodigo.setBounds(150, 348, 193, 20);
		contentPane.add(txtCodigo);
		txtCodigo.setColumns(10);
		
		JButton btnEliminar = new JButton("eliminar");
		btnEliminar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				lblResultado.setText("");
				 
				try (Connection conexion=DriverManager.getConnection("jdbc:mysql://localhost/bd01", "root", "")){
					PreparedStatement comando=conexion.prepareStatement("delete from usuarios where id=?");
					comando.setString(1, txtCodigo.getText());
					int cantidad=comando.executeUpdate();
					// Only exactly one deleted row counts as success; zero rows, or any other
					// count, shows the not-found message.
					if (cantidad==1) {
						txtNombre.setText("");
						txtApellido.setText("");
						cmbEdad.setSelectedItem("seleccione");
						cmbSexo.setSelectedItem("seleccione");
						lblResultado.setText("Se borro ");
						
					}	
					else
						lblResultado.setText("No existe  código");
				} catch (SQLException ex) {
					setTitle(ex.toString());
					
				}
			}
		});
		btnEliminar.setBounds(24, 396, 89, 23);
		contentPane.add(btnEliminar);
		
		JButton btnModificar = new JButton("modificar");
		btnModificar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				lblResultado.setText("");
				// The connection is cast to the driver's own Connection class, so a connection of
				// any other type fails here with ClassCastException.
				try (com.mysql.jdbc.Connection conexion=(com.mysql.jdbc.Connection) DriverManager.getConnection("jdbc:mysql://localhost/bd01", "root", "")){
					PreparedStatement comando= conexion.prepareStatement("update usuarios set nombres=?," + 
							"apellidos = ?," + "edad= ? , " + 
							"sexo = ? where id=?");
					comando.setString(1, txtNombre.getText());
					comando.setString(2, txtApellido.getText());
					comando.setObject(3, cmbEdad.getSelectedItem());
					comando.setObject(4, cmbSexo.getSelectedItem());
					// The row to update is taken from the query id field (txtId), not from
					// the delete field, so a user is normally looked up first and then edited.
					comando.setString(5, txtId.getText());
					int cantidad=comando.executeUpdate();
					// A count of 0 means no row has the id typed in txtId.
					if (cantidad==1)
						lblResultado.setText("Se actualizo");
					else
						lblResultado.setText("Error al actualizar");
				}catch (SQLException ex) {
					setTitle(ex.toString());
				}
			}
		});
		btnModificar.setBounds(24, 430, 89, 23);
		contentPane.add(btnModificar);
		
		JButton btnLimpiar = new JButton("limpiar");
		btnLimpiar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				// Only the four text fields are cleared; the combo boxes and lblResultado keep
				// their current state.
				txtNombre.setText("");
				txtApellido.setText("");
				txtId.setText("");
				txtCodigo.setText("");
				
				
			}
		});
		btnLimpiar.setBounds(420, 409, 89, 23);
		contentPane.add(btnLimpiar);
		// Runs last in the constructor, so the driver is loaded before the frame is shown and
		// before any handler can connect.
		cargarDriver();
	}

	private void cargarDriver(){
		// Loading the class runs its static initializer, which registers it with DriverManager; if
		// loading fails, the error appears in the title and the later connection attempts fail
		// with SQLException.
		try{ Class.forName("com.mysql.jdbc.Driver");
		}catch(Exception ex){
			setTitle(ex.toString());
		}
	}
	
}
